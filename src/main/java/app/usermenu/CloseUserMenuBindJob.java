package app.usermenu;

/**
 * Runs the view model's click action once for each collected click. The clicked value itself is
 * ignored.
 */
public final class CloseUserMenuBindJob extends l9.h_2 implements q9.p_2 {
    public final CloseUserMenuViewModel viewModel;

    public CloseUserMenuBindJob(CloseUserMenuViewModel viewModel, j9.d_2<? super CloseUserMenuBindJob> continuation) {
        this.viewModel = viewModel;
        super(2, (j9.d_2) continuation);
    }

    @Override
    public final j9.d_2<g9.l_2> create(Object value, j9.d_2<?> continuation) {
        // Each collected click gets a fresh job bound to the same view model.
        return (j9.d_2<g9.l_2>) (j9.d_2) new CloseUserMenuBindJob(viewModel, (j9.d_2) continuation);
    }

    @Override
    public final Object h(Object value, Object continuation) {
        return ((CloseUserMenuBindJob) (Object) create((g9.l_2) value, (j9.d_2) continuation)).invokeSuspend(g9.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g9.h_2.b(result);
        viewModel.onClick.c();
        return g9.l_2.a;
    }
}
