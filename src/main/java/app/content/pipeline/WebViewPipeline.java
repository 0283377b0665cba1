/*
 * A pipeline bound to one WebViewHost, otherwise built like its base. The base constructor creates
 * the PipelineCreator only when both intake and stack are present.
 */
package app.content.pipeline;

import kotlin.jvm.internal.Intrinsics;

import app.content.NavigationRequestHandler;

import app.content.stack.ContentStack;

import app.web.WebViewHost;

public final class WebViewPipeline extends BasePipeline {
    /**
     * May be null; the constructor stores it without checking.
     */
    public final WebViewHost webView;

    public WebViewPipeline(
            WebViewHost webView,
            ContentRequestIntake intake,
            ContentStack pipelineContext,
            NavigationRequestHandler javaScriptPostInterceptHelper
    ) {
        super(intake, pipelineContext, javaScriptPostInterceptHelper);
        Intrinsics.checkNotNullParameter(javaScriptPostInterceptHelper, "javaScriptPostInterceptHelper");
        this.webView = webView;
    }
}
