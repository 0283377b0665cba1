/*
 * Wraps an activity-result flow so that collectors see only cancelled results for request code 30,
 * the code ShowLoginContentCoroutine starts the login activity with.
 */
package tordelor.login

import android.app.Activity
import app.activity.ActivityResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredLoginFlow(private val upstream: Flow<ActivityResult>) : Flow<ActivityResult> {

    override suspend fun collect(collector: FlowCollector<ActivityResult>) {
        // Filtering happens on each emission, and collect returns when upstream completes.
        upstream.collect(FilteringCollector(collector))
    }

    private class FilteringCollector(private val downstream: FlowCollector<ActivityResult>) :
        FlowCollector<ActivityResult> {
        // only cancelled results for request code 30 are passed on
        override suspend fun emit(value: ActivityResult) {
            when {
                value.requestCode == 30
                        && value.resultCode == Activity.RESULT_CANCELED -> downstream.emit(value)
            }
        }
    }

}
