package app.navigation

/**
 * The container's name of the snackbar helper: it finds the current screen through the activity
 * look-up and shows its messages anchored on the bottom tab bar (R.id.bottom_navigation).
 */
typealias BottomNavigationViewLocator = snackbar.SnackbarHelper
