package ui

import androidx.drawerlayout.widget.DrawerLayout

/**
 * Reports each opening (true) and closing (false) of this drawer; a later call replaces the
 * earlier listener.
 */
fun DrawerLayout.setDrawerOpenListener(onChange: (Boolean) -> Unit) =
    DrawerBinding.setDrawerOpenListener(this, onChange)
