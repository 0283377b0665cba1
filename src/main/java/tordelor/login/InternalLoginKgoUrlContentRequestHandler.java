/*
 * Handles internal login URLs with a true _kgologin_action parameter. It rewrites the request into
 * a login URL that embeds the current referrer and hands it to a lazily created web content
 * handler. Both the acceptance test and the actual loading go through that inner handler. This
 * class only adds the login conditions and the URL and title rewrite.
 */
package tordelor.login;

import app.request.RequestOptions;

import app.content.ContentRequest;
import app.content.ContentRequest2;

import app.web.WebViewHost;
import app.web.HttpRequestFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import timber.log.Timber;

import loginurl.LoginKgoUrls;

import app.handler.ContentRequestHandler;

import app.content.pipeline.ContentRequestResult;


public final class InternalLoginKgoUrlContentRequestHandler implements ContentRequestHandler {
  public final Function0<WebViewHost> loginReferrerUrlProvider;
  /**
   * The inner handler is built on the first getValue call and then reused for every later request.
   */
  public final Lazy handler$delegate;

  static {
    // Log tag, limited to 23 characters
    StringsKt.take("InternalLoginKgoUrlContentRequestHandler", 23);
  }

  public InternalLoginKgoUrlContentRequestHandler(
      final Function0 createWebContentHttpUrlSchemeContentRequestHandler,
      InternalLoginReferrerUrlProperty loginReferrerUrlProvider) {
    Intrinsics.checkNotNullParameter(
        createWebContentHttpUrlSchemeContentRequestHandler,
        "createWebContentHttpUrlSchemeContentRequestHandler");
    this.loginReferrerUrlProvider = loginReferrerUrlProvider;
    this.handler$delegate = LazyKt.lazy(new ContentRequestHandlerProviderLambda(createWebContentHttpUrlSchemeContentRequestHandler));
  }

  @Override
  public final boolean canHandleContentRequest(ContentRequest contentRequest) {
    Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
    // The inner handler is consulted first, so the first acceptance check always forces its
    // creation, even for URLs the login tests would reject.
    boolean canHandle = ((ContentRequestHandler) this.handler$delegate.getValue())
            .canHandleContentRequest(contentRequest)
        && contentRequest.kgoUrl.isValid()
        && contentRequest.kgoUrl.boolQueryParameter("_kgologin_action")
        && LoginKgoUrls.isInternalLoginUrl(contentRequest.kgoUrl);
    Timber.d("canHandleContentRequest: " + canHandle);
    return canHandle;
  }

  @Override
  public final ContentRequestResult handleContentRequest(ContentRequest contentRequest) {
    final var contentRequestHandler = ((ContentRequestHandler) this.handler$delegate.getValue());
    final WebViewHost loginReferrerUrl = this.loginReferrerUrlProvider.invoke();
    // With no referrer, null is passed to buildLoginUrl.
    final String loginReferrerUrlString = loginReferrerUrl != null ? loginReferrerUrl.toUrlString() : null;
    final WebViewHost kgoUrl = contentRequest.kgoUrl;
    final String loginUrl = LoginKgoUrls.buildLoginUrl(kgoUrl, loginReferrerUrlString);
    final WebViewHost parsedKgoUrl = HttpRequestFactory.parse(loginUrl);
    // If the built URL cannot be parsed, the original request URL is used unchanged.
    final WebViewHost modifiedKgoUrl = parsedKgoUrl == null ? kgoUrl : parsedKgoUrl;
    // Requires a ContentRequest2, or the cast throws ClassCastException.
    final RequestOptions metadata = ((ContentRequest2) contentRequest).metadata;
    String title;
    // Fall back to the original title when the parsed URL has none
    if (parsedKgoUrl == null || (title = parsedKgoUrl.getTitle()) == null) {
      title = metadata.title;
    }

    // Only the URL and the request options title are replaced. The remaining fields are left to
    // copy defaults.
    final var modifiedContentRequest = ContentRequest2.copy$default((ContentRequest2) contentRequest, modifiedKgoUrl,
        RequestOptions.copy$default(metadata, title, null, null, null, 30), null, null, 124);

    // The rewritten request is loaded by the same inner handler that accepted the original.
    return contentRequestHandler.handleContentRequest(modifiedContentRequest);
  }
}
