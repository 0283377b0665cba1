/*
 * Receives the outcome of a biometric challenge shown while the app is locked and picks the next
 * step. Success unlocks the repository. A declined, system-canceled or timed-out challenge
 * replaces any open alert dialog with a retry dialog wired to BiometricRetryAction and
 * BiometricFallbackAction. A lockout goes straight to the signed-out dialog, and any other result
 * leaves the lock screen as it is.
 */
package app.applock;

import android.view.View;

import app.alerts.DialogShower;
import app.applock.AppLockRepository.AppLockState.Locked;
import app.dialogs.ObscureScreenDialogFragment;
import app.host.HostActivity;
import app.ui.support.NativeLinkHelper;
import biometric.BiometricChallenge.ChallengeResult;
import biometric.BiometricChallenge.ChallengeResult.Error.ErrorType;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.appcompat.app.AlertDialog;

/**
 * Handles the result of a biometric challenge while the app is locked.
 */
public final class BiometricResultHandler extends Lambda implements Function1 {
    public final AppLockUi ui;
    public final HostActivity context;
    public final ObscureScreenDialogFragment fragment;
    public final Locked locked;

    public BiometricResultHandler(AppLockUi ui, HostActivity context, ObscureScreenDialogFragment fragment, Locked locked) {
        super(1);
        this.ui = ui;
        this.context = context;
        this.fragment = fragment;
        this.locked = locked;
    }

    @Override
    public final Object invoke(Object value) {
        ChallengeResult biometricResult = (ChallengeResult) value;
        Intrinsics.checkNotNullParameter(biometricResult, "biometricResult");
        AppLockUi ui = this.ui;
        if (biometricResult instanceof ChallengeResult.Success) {
            ui.repository.unlock();
        } else {
            ChallengeResult.Error error;
            if (biometricResult instanceof ChallengeResult.Error) {
                error = (ChallengeResult.Error) biometricResult;
            } else {
                error = null;
            }
            // A result that is neither Success nor Error gives a null code, which matches no
            // branch below, so nothing happens.
            ErrorType code = error != null ? error.code : null;
            HostActivity context = this.context;
            ObscureScreenDialogFragment fragment = this.fragment;
            Locked locked = this.locked;
            if (code == ErrorType.CHALLENGE_DECLINED) {
                // Only offer a retry while the obscuring fragment is actually shown.
                if (fragment.isAdded() && !fragment.isRemoving()) {
                    View view = fragment.getView();
                    // Visibility 0 is View.VISIBLE. A declined challenge over a fragment that is
                    // hidden, detached or being removed gets no retry dialog.
                    if (view != null && view.getWindowToken() != null && fragment.getView().getVisibility() == 0) {
                        // The previous dialog is dismissed and cleared first, so alertDialog
                        // refers only to the newest retry dialog.
                        synchronized (ui) {
                            AlertDialog dialog = ui.alertDialog;
                            if (dialog != null) {
                                DialogShower.dismiss(dialog);
                            }
                            ui.alertDialog = null;
                        }
                        ui.alertDialog = NativeLinkHelper.showBiometricRetryDialog(context, new BiometricRetryAction(ui, context, fragment, locked), new BiometricFallbackAction(ui, locked));
                    }
                }
            } else if (code == ErrorType.SYSTEM_CANCELED || code == ErrorType.TIMEOUT) {
                synchronized (ui) {
                    AlertDialog dialog = ui.alertDialog;
                    if (dialog != null) {
                        DialogShower.dismiss(dialog);
                    }
                    ui.alertDialog = null;
                }
                ui.alertDialog = NativeLinkHelper.showBiometricRetryDialog(context, new BiometricRetryAction(ui, context, fragment, locked), new BiometricFallbackAction(ui, locked));
            } else if (code == ErrorType.LOCKOUT) {
                ui.showSignedOutDialog(locked.kgoAuthorities);
            }
        }

        return Unit.INSTANCE;
    }
}
