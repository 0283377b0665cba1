package livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Combines a LiveData with a gate: the result holds the source's value while the gate is true,
 * and null otherwise. The toolbar uses it to show its image only on the root page, and its title
 * only while there is no image.
 */
public final class LiveDataCombiner {

    private LiveDataCombiner() {
    }

    public static <T> MediatorLiveData<T> combine(LiveData<T> source, LiveData<Boolean> gate) {
        MediatorLiveData<T> result = new MediatorLiveData<>();
        androidx.lifecycle.Observer<Object> update = ignored ->
                result.setValue(Boolean.TRUE.equals(gate.getValue()) ? source.getValue() : null);
        result.addSource(source, update);
        result.addSource(gate, update);
        return result;
    }
}
