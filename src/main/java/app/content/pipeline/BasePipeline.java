package app.content.pipeline;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import app.content.NavigationRequestHandler;

import app.content.stack.ContentStack;

/**
 * Holds what every pipeline shares. Only the navigation helper is null-checked; intake and
 * pipelineContext are stored as given and may be null.
 */
public class BasePipeline {
    public final ContentRequestIntake intake;
    public final ContentStack pipelineContext;
    public final @NonNull NavigationRequestHandler javaScriptPostInterceptHelper;

    /** Takes the pipeline's requests and follows its stack's top; null without intake or stack. */
    public final PipelineCreator creator;

    public BasePipeline(
            ContentRequestIntake intake,
            ContentStack pipelineContext,
            @NonNull NavigationRequestHandler javaScriptPostInterceptHelper
    ) {
        Intrinsics.checkNotNullParameter(javaScriptPostInterceptHelper, "javaScriptPostInterceptHelper");
        this.intake = intake;
        this.pipelineContext = pipelineContext;
        this.javaScriptPostInterceptHelper = javaScriptPostInterceptHelper;
        this.creator = intake != null && pipelineContext != null ? new PipelineCreator(intake, pipelineContext, this) : null;
    }

    /** The record of what the pipeline's page reported, under the name the page's clients read. */
    public final NavigationRequestHandler getNavigator() {
        return javaScriptPostInterceptHelper;
    }
}
