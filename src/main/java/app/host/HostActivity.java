package app.host;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that hosts the app's screens. Handlers that take the top activity cast it to this
 * type to show dialogs and fragments on it and to start other activities from it.
 */
public abstract class HostActivity extends AppCompatActivity {
}
