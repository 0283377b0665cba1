package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A local Binder that answers queryLocalInterface for its descriptor with itself, as an AIDL
 * stub does, so a caller in the same process gets the object without a proxy.
 */
public class DescriptorBinder extends Binder implements IInterface {

    /**
     * Attaches this object as the local interface of the given descriptor.
     */
    public DescriptorBinder(String descriptor) {
        attachInterface(this, descriptor);
    }

    /**
     * Returns this Binder, which is its own interface.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }
}
