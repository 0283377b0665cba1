/*
 * Declares the app-lock store: calls that lock, unlock, clear and configure lock settings per
 * authority, plus the value types those calls exchange. AppLockState has two shapes, the shared
 * Unlocked object and Locked, which carries the authorities and biometric flags; collectors
 * elsewhere tell them apart with instanceof. AppLockAuthorityConfig is the per-authority setting
 * passed to saveAuthorityConfig. Both value types compare field by field, so two separately built
 * objects with the same fields are equal and hash alike.
 */
package app.applock;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public interface AppLockRepository {

  void unlock();

  void lock();

  void saveAuthorityConfig(AppLockAuthorityConfig appLockAuthorityConfig);

  void setAuthority(String authority);

  boolean isLocked();

  MutableStateFlow getLockSettings();

  /**
   * Returning null means no lock timeout applies; AppLockTimerCollector then schedules nothing
   * when the activity stops.
   */
  Long getTimeoutMillis();

  /**
   * Drops every authority's stored lock setting and unlocks.
   */
  void clear();

  /**
   * Nested in an interface, so it is implicitly public and static; callers build Locked values
   * directly and reach Unlocked through INSTANCE.
   */
  abstract class AppLockState {
    public static final class Unlocked extends AppLockState {
      /**
       * Built once in the static initializer; AppLockUiCollector tests for it with instanceof, so
       * identity with this object is not required there.
       */
      public static final Unlocked INSTANCE;

      static {
         Unlocked instance = new Unlocked();
         INSTANCE = instance;
      }
   }

    public static final class Locked extends AppLockState {
      public final List<String> kgoAuthorities;
      public final boolean isBiometricRequired;
      public final boolean isInvalidateOnBiometricConfigurationChange;

      public Locked(List<String> kgoAuthorities, boolean isBiometricRequired, boolean isInvalidateOnBiometricConfigurationChange) {
         this.kgoAuthorities = kgoAuthorities;
         this.isBiometricRequired = isBiometricRequired;
         this.isInvalidateOnBiometricConfigurationChange = isInvalidateOnBiometricConfigurationChange;
      }

      /** The same as kgoAuthorities, under the name the Kotlin callers read. */
      public final List<String> getAuthorities() {
         return kgoAuthorities;
      }

      @Override
      public final boolean equals(Object other) {

         if (this == other) {
            return true;
         } else if (!(other instanceof Locked)) {
            return false;
         } else {
            Locked locked = (Locked)other;
            // areEqual treats two null lists as equal and otherwise uses List.equals, which
            // compares elements in order.
            if (!Intrinsics.areEqual(this.kgoAuthorities, locked.kgoAuthorities)) {
               return false;
            } else if (this.isBiometricRequired != locked.isBiometricRequired) {
               return false;
            } else {
               return this.isInvalidateOnBiometricConfigurationChange == locked.isInvalidateOnBiometricConfigurationChange;
            }
         }
      }

      @Override
      public final int hashCode() {
         // Combines the fields with multiplier 31, mirroring equals. Boolean.hashCode gives 1231
         // for true and 1237 for false, so a list hash h with flags true and false gives
         // (h*31+1231)*31+1237.
         int result = this.kgoAuthorities.hashCode();
         result = result * 31 + Boolean.hashCode(this.isBiometricRequired);
         result = result * 31 + Boolean.hashCode(this.isInvalidateOnBiometricConfigurationChange);
         return result;
      }

      @Override
      public final String toString() {
         return "Locked(kgoAuthorities=" + this.kgoAuthorities + ", isBiometricRequired=" + this.isBiometricRequired + ", isInvalidateOnBiometricConfigurationChange=" + this.isInvalidateOnBiometricConfigurationChange + ")";
      }
   }
  }

   /**
    * Declared inside the interface, so it is implicitly public and static. It holds one
    * authority's timeout in seconds and its biometric flags, and it cannot change once built.
    */
   final class AppLockAuthorityConfig {
      public final String kgoAuthority;
      public final long timeoutInSeconds;
      public final boolean isBiometricRequired;
      public final boolean isInvalidateOnBiometricConfigurationChange;

      public AppLockAuthorityConfig(String kgoAuthority, long timeoutInSeconds, boolean isBiometricRequired, boolean isInvalidateOnBiometricConfigurationChange) {
         // A null authority throws here before any field is set.
         Intrinsics.checkNotNullParameter(kgoAuthority, "kgoAuthority");
         this.kgoAuthority = kgoAuthority;
         this.timeoutInSeconds = timeoutInSeconds;
         this.isBiometricRequired = isBiometricRequired;
         this.isInvalidateOnBiometricConfigurationChange = isInvalidateOnBiometricConfigurationChange;
      }

      @Override
      public final boolean equals(Object other) {

         if (this == other) {
            return true;
         } else if (!(other instanceof AppLockAuthorityConfig)) {
            return false;
         } else {
            AppLockAuthorityConfig config = (AppLockAuthorityConfig)other;
            if (!Intrinsics.areEqual(this.kgoAuthority, config.kgoAuthority)) {
               return false;
            } else if (this.timeoutInSeconds != config.timeoutInSeconds) {
               return false;
            } else if (this.isBiometricRequired != config.isBiometricRequired) {
               return false;
            } else {
               return this.isInvalidateOnBiometricConfigurationChange == config.isInvalidateOnBiometricConfigurationChange;
            }
         }
      }

      @Override
      public final int hashCode() {
         int result = this.kgoAuthority.hashCode();
         result = result * 31 + Long.hashCode(this.timeoutInSeconds);
         result = result * 31 + Boolean.hashCode(this.isBiometricRequired);
         result = result * 31 + Boolean.hashCode(this.isInvalidateOnBiometricConfigurationChange);
         return result;
      }

      @Override
      public final String toString() {
         return "AppLockAuthorityConfig(kgoAuthority=" + this.kgoAuthority + ", timeoutInSeconds=" + this.timeoutInSeconds + ", isBiometricRequired=" + this.isBiometricRequired + ", isInvalidateOnBiometricConfigurationChange=" + this.isInvalidateOnBiometricConfigurationChange + ")";
      }
   }
}
