/*
 * IInterface extension whose nested abstract Stub hands its descriptor string to the
 * DescriptorBinder constructor.
 */
package app.service;

import android.os.IInterface;

import binder.DescriptorBinder;

public interface ServiceInterface extends IInterface {
    abstract class Stub extends DescriptorBinder implements ServiceInterface {
        public Stub(String descriptor) {
            super(descriptor);
        }
    }
}
