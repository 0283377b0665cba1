/*
 * Bundles the login request and activity result flows, several providers and callbacks, the
 * referrer repository, the result persistor and the event sink into one immutable holder. The
 * holder compares, hashes and prints itself field by field.
 */
package app.content;

import app.activity.ActivityResult;
import analytics.DeviceInformation;
import analytics.EventSink;
import app.api.ContentPayload;
import app.api.LoginState;
import app.dependencies.SiteSettingsInvoker;
import app.dependencies.StateValueGetter;
import kotlin.Unit;
import login.DefaultLoginResultDataPersistor;
import app.login.biometric.LoginAction;
import login.LoginReferrerRepository;
import app.login.biometric.LoginRequest;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;
import app.web.WebViewHost;

public final class LoginWorkflowDependencies {
    public final Flow<ActivityResult> activityResults;
    public final Function0<ContentPayload> currentHello;
    public final Function0<DeviceInformation> deviceInformation;
    public final Function0<Unit> generateNewBiometricKey;
    public final Function1<String, WebViewHost> kgoWebAssetsHost;
    public final EventSink logger;
    public final LoginReferrerRepository loginReferrerRepository;
    public final LoginAction loginResultDataPersistor;
    public final Function1<LoginState, Unit> loginTokenHandler;
    public final Flow<LoginRequest> loginRequestState;

    /**
     * Only three parameters are null-checked, and the others are stored as given. Parameter names
     * differ from the fields they fill, so the mapping goes by position: stateValueGetter becomes
     * currentHello, keyguardCheckInvoker becomes loginTokenHandler, userIdProvider becomes
     * deviceInformation and siteSettingsInvoker becomes kgoWebAssetsHost.
     */
    public LoginWorkflowDependencies(StateFlow sharedFlow, Flow resultFlow, StateValueGetter stateValueGetter, LoginReferrerRepository referrerRepository, Function0<Unit> resetTriggerInvoker, Function1<LoginState, Unit> keyguardCheckInvoker, Function0<DeviceInformation> userIdProvider, EventSink eventSink, SiteSettingsInvoker siteSettingsInvoker) {
        // No parameter supplies the persistor. It is always the shared
        // DefaultLoginResultDataPersistor instance, so two holders never differ in this field.
        DefaultLoginResultDataPersistor loginResultDataPersistor = DefaultLoginResultDataPersistor.INSTANCE;
        Intrinsics.checkNotNullParameter(sharedFlow, "loginRequestState");
        Intrinsics.checkNotNullParameter(referrerRepository, "loginReferrerRepository");
        Intrinsics.checkNotNullParameter(eventSink, "logger");
        this.loginRequestState = sharedFlow;
        // The cast checks nothing at run time. Elements are only treated as ActivityResult when
        // they are collected.
        this.activityResults = (Flow<ActivityResult>) (Flow) resultFlow;
        this.currentHello = stateValueGetter;
        this.loginReferrerRepository = referrerRepository;
        this.loginResultDataPersistor = loginResultDataPersistor;
        this.generateNewBiometricKey = resetTriggerInvoker;
        this.loginTokenHandler = keyguardCheckInvoker;
        this.deviceInformation = userIdProvider;
        this.logger = eventSink;
        this.kgoWebAssetsHost = siteSettingsInvoker;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginWorkflowDependencies)) {
            return false;
        }
        LoginWorkflowDependencies loginWorkflowDependencies = (LoginWorkflowDependencies) other;
        return Intrinsics.areEqual(this.loginRequestState, loginWorkflowDependencies.loginRequestState) && Intrinsics.areEqual(this.activityResults, loginWorkflowDependencies.activityResults) && Intrinsics.areEqual(this.currentHello, loginWorkflowDependencies.currentHello) && Intrinsics.areEqual(this.loginReferrerRepository, loginWorkflowDependencies.loginReferrerRepository) && Intrinsics.areEqual(this.loginResultDataPersistor, loginWorkflowDependencies.loginResultDataPersistor) && Intrinsics.areEqual(this.generateNewBiometricKey, loginWorkflowDependencies.generateNewBiometricKey) && Intrinsics.areEqual(this.loginTokenHandler, loginWorkflowDependencies.loginTokenHandler) && Intrinsics.areEqual(this.deviceInformation, loginWorkflowDependencies.deviceInformation) && Intrinsics.areEqual(this.logger, loginWorkflowDependencies.logger) && Intrinsics.areEqual(this.kgoWebAssetsHost, loginWorkflowDependencies.kgoWebAssetsHost);
    }

    @Override
    public final int hashCode() {
        return this.kgoWebAssetsHost.hashCode() + ((this.logger.hashCode() + ((this.deviceInformation.hashCode() + ((this.loginTokenHandler.hashCode() + ((this.generateNewBiometricKey.hashCode() + ((this.loginResultDataPersistor.hashCode() + ((this.loginReferrerRepository.hashCode() + ((this.currentHello.hashCode() + ((this.activityResults.hashCode() + (this.loginRequestState.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LoginWorkflowDependencies(loginRequestState=");
        builder.append(this.loginRequestState);
        builder.append(", activityResults=");
        builder.append(this.activityResults);
        builder.append(", currentHello=");
        builder.append(this.currentHello);
        builder.append(", loginReferrerRepository=");
        builder.append(this.loginReferrerRepository);
        builder.append(", loginResultDataPersistor=");
        builder.append(this.loginResultDataPersistor);
        builder.append(", generateNewBiometricKey=");
        builder.append(this.generateNewBiometricKey);
        builder.append(", loginTokenHandler=");
        builder.append(this.loginTokenHandler);
        builder.append(", deviceInformation=");
        builder.append(this.deviceInformation);
        builder.append(", logger=");
        builder.append(this.logger);
        builder.append(", createKgoUrl=");
        builder.append(this.kgoWebAssetsHost);
        builder.append(')');
        return builder.toString();
    }
}
