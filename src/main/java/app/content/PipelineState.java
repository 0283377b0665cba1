/*
 * An immutable snapshot of the tab pipelines and the active index, held in the controller's
 * StateFlow. Its value equality lets the flow drop an emit that repeats the current list and
 * index.
 */
package app.content;

import app.content.pipeline.WebViewPipeline;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class PipelineState {
    public final List<WebViewPipeline> pipelines;
    public final int activePipelineIndex;
    /** The selected tab's index, as the jobs that act on the shown tab read it: the active index. */
    public final int selectedIndex;
    
    /**
     * An index of -1 marks that no tab is active; the constructor does not check the index against
     * the list.
     */
    public PipelineState(final List<WebViewPipeline> pipelines, final int activePipelineIndex) {
        Intrinsics.checkNotNullParameter(pipelines, "pipelines");
        this.pipelines = pipelines;
        this.activePipelineIndex = activePipelineIndex;
        this.selectedIndex = activePipelineIndex;
    }
    
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PipelineState)) {
            return false;
        }
        final PipelineState pipelineState = (PipelineState) other;
        // List equality is element by element, so two different lists with the same pipelines in
        // the same order count as equal.
        if (!Intrinsics.areEqual(this.pipelines, pipelineState.pipelines)) {
            return false;
        }
        // selectedIndex is left out of equality and hash; it always equals activePipelineIndex, so
        // that changes nothing.
        if (this.activePipelineIndex != pipelineState.activePipelineIndex) {
            return false;
        }
        return true;
    }
    
    public final int hashCode() {
        // An empty list hashes to 1, so the initial state (empty, -1) gives 1 * 31 + (-1) = 30.
        return Integer.hashCode(this.activePipelineIndex) + (this.pipelines.hashCode() * 31);
    }
    
    public final String toString() {
        return "PipelineState(pipelines=" + this.pipelines + ", activePipelineIndex=" + this.activePipelineIndex + ")";
    }
    
}
