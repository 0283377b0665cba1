/*
 * Styles the search bar row from its SearchViewModel's theme and attaches a listener that turns
 * submitted terms into navigation. bind casts the binding and view model to the search types,
 * colors the SearchView, its text field and its icons through the AppCompat SearchView's internal
 * view ids, then passes queries to SearchQueryListener wrapped in SearchTextListener. Nothing is
 * collected in the coroutine scope; all styling happens once per bind.
 */
package app.binding;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.theme.NavigationMenuTheme;
import app.viewbinding.ViewBinder;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import ui.SearchTextListener;
import ui.binding.SearchViewBinding;

import com.morganstanleysample.app.R;

/**
 * Binds search bar within the page
 */
public final class SearchViewBinder implements ViewBinder {
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        SearchViewBinding searchViewBinding = (SearchViewBinding) binding;
        SearchViewModel searchViewModel = (SearchViewModel) viewModel;

        NavigationMenuTheme theme = searchViewModel.theme;
        int linkBackgroundColor = theme.linkBackgroundColor;
        SearchView searchView = searchViewBinding.searchView;
        searchView.setBackgroundColor(linkBackgroundColor);
        searchView.setQueryHint(searchViewModel.queryText);

        // These theme values are nullable Numbers; each style below is applied only when its value
        // is present, otherwise the view keeps its default.
        Number headingTextColor = theme.headingTextColor;
        Number linkTextSize = theme.linkTextSize;
        // The hint color is taken from footerTextColor.
        Number linkTextColor = theme.footerTextColor;

        // search_src_text is the SearchView's internal text field; the cast assumes it exists and
        // is a TextView.
        View findViewById = searchView.findViewById(R.id.search_src_text);
        TextView searchText = (TextView) findViewById;

        if (headingTextColor != null) {
            searchText.setTextColor(headingTextColor.intValue());
        }

        if (linkTextSize != null) {
            // Applied in pixels, so theme.linkTextSize is read as a pixel value rather than sp.
            searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, linkTextSize.floatValue());
        }

        if (linkTextColor != null) {
            searchText.setHintTextColor(linkTextColor.intValue());
        }

        // The magnifier icon is looked up through its edit frame; a missing frame or icon only
        // skips the tint.
        View searchEditFrame = searchView.findViewById(R.id.search_edit_frame);
        ImageView findViewByIdCast = null;
        ImageView magIcon;
        if (searchEditFrame != null) {
            magIcon = (ImageView) searchEditFrame.findViewById(R.id.search_mag_icon);
        } else {
            magIcon = null;
        }
        if (magIcon instanceof ImageView) {
            findViewByIdCast = magIcon;
        }

        int linkColor = theme.linkColor;
        if (findViewByIdCast != null) {
            // SRC_ATOP paints the link color over the icon's opaque pixels only.
            findViewByIdCast.setColorFilter(linkColor, PorterDuff.Mode.SRC_ATOP);
        }

        View findViewById2 = searchView.findViewById(R.id.search_close_btn);
        // Unlike the magnifier, the close button and its drawable are assumed present; if either
        // is missing, the next calls throw.
        ImageView closeButton = (ImageView) findViewById2;
        Drawable drawable = closeButton.getDrawable();
        // MULTIPLY scales each color channel of the close icon by linkColor.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(linkColor, PorterDuff.Mode.MULTIPLY);
        drawable.setColorFilter((ColorFilter) colorFilter);

        SearchQueryListener queryListener = new SearchQueryListener(searchViewModel);

        // Registered last, after styling, so queries go through SearchQueryListener with this view
        // model.
        searchView.setOnQueryTextListener(new SearchTextListener(queryListener));
    }
}
