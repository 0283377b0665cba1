package app.usermenu;

/**
 * Runs the link's click action, which closes the menu and forwards the link, once for each
 * collected click.
 */
public final class UserMenuSectionLinkBindJob extends l9.h_2 implements q9.p_2 {
    public final UserMenuSectionLinkViewModel viewModel;

    public UserMenuSectionLinkBindJob(UserMenuSectionLinkViewModel viewModel,
            j9.d_2<? super UserMenuSectionLinkBindJob> continuation) {
        this.viewModel = viewModel;
        super(2, (j9.d_2) continuation);
    }

    @Override
    public final j9.d_2<g9.l_2> create(Object value, j9.d_2<?> continuation) {
        // Each collected click gets a fresh job bound to the same view model.
        return (j9.d_2<g9.l_2>) (j9.d_2) new UserMenuSectionLinkBindJob(viewModel, (j9.d_2) continuation);
    }

    @Override
    public final Object h(Object value, Object continuation) {
        return ((UserMenuSectionLinkBindJob) (Object) create((g9.l_2) value, (j9.d_2) continuation)).invokeSuspend(g9.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g9.h_2.b(result);
        viewModel.onClick.c();
        return g9.l_2.a;
    }
}
