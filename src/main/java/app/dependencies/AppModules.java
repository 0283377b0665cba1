package app.dependencies;

import app.recycler.ViewModelAdapter;
import app.resources.ResourceProvider;
import app.viewbinding.BinderRegistry;
import app.viewbinding.ViewBinder;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Holds the dependency modules. allModules contains only the module built from
 * MainModuleDeclaration; singletonsModule and factoriesModule are separate fields, outside that
 * list.
 */
public final class AppModules {
    public static final pd.a_2 singletonsModule = ea.o_2.h(SingletonModules.INSTANCE);

    public static final pd.a_2 factoriesModule = ea.o_2.h(FactoryModules.INSTANCE);

    public static final List<pd.a_2> allModules = aa.w0_2.w(ea.o_2.h(MainModuleDeclaration.INSTANCE));

    /**
     * Registers ResourceProvider, BinderRegistry and ViewBinder as singletons under the root
     * qualifier. Each type gets its own definition and instance factory.
     */
    public static final class SingletonModules extends Lambda implements Function1 {
        public static final SingletonModules INSTANCE = new SingletonModules(1);

        public SingletonModules(int i) {
            super(i);
        }

        @Override
        public final Object invoke(Object obj) {
            pd.a_2 diModule = (pd.a_2) obj;
            Intrinsics.checkNotNullParameter(diModule, "$this$module");
            ld.b_2 kind = ld.b_2.Singleton;
            rd.b_2 rootQualifier = sd.b_2.c;
            ResourceProviderFactory resourceProviderFactory = ResourceProviderFactory.INSTANCE;
            ld.a_2 resourceDefinition = new ld.a_2<>(rootQualifier, Reflection.getOrCreateKotlinClass(ResourceProvider.class), resourceProviderFactory, kind);
            nd.c_2 resourceInstanceFactory = new nd.c_2<>(resourceDefinition);
            diModule.a(resourceInstanceFactory);
            // Modules created at start also keep their singletons as eager instances
            boolean createdAtStart = diModule.a;
            if (createdAtStart) {
                // Eager registration is per factory. Leaving out one of these adds makes only that
                // type lazy while the others stay eager.
                diModule.c.add(resourceInstanceFactory);
            }
            // A new StoreProviderFactory is built on every call, whereas ResourceProviderFactory
            // is a shared INSTANCE.
            StoreProviderFactory storeProviderFactory = new StoreProviderFactory(2);
            ld.a_2 binderRegistryDefinition = new ld.a_2<>(rootQualifier, Reflection.getOrCreateKotlinClass(BinderRegistry.class), storeProviderFactory, kind);
            nd.c_2 binderRegistryInstanceFactory = new nd.c_2<>(binderRegistryDefinition);
            diModule.a(binderRegistryInstanceFactory);
            if (createdAtStart) {
                diModule.c.add(binderRegistryInstanceFactory);
            }
            ProviderFactory providerFactory = new ProviderFactory(2);
            ld.a_2 viewBinderDefinition = new ld.a_2<>(rootQualifier, Reflection.getOrCreateKotlinClass(ViewBinder.class), providerFactory, kind);
            nd.c_2 viewBinderInstanceFactory = new nd.c_2<>(viewBinderDefinition);
            diModule.a(viewBinderInstanceFactory);
            if (createdAtStart) {
                diModule.c.add(viewBinderInstanceFactory);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Registers ViewModelAdapter as a factory definition, so each lookup builds a new adapter.
     * Unlike the singletons, it is never added to the eager set.
     */
    public static final class FactoryModules extends Lambda implements Function1 {
        public static final FactoryModules INSTANCE = new FactoryModules(1);

        public FactoryModules(int i) {
            super(i);
        }

        @Override
        public final Object invoke(Object obj) {
            pd.a_2 diModule = (pd.a_2) obj;
            Intrinsics.checkNotNullParameter(diModule, "$this$module");
            ld.b_2 kind = ld.b_2.Factory;
            rd.b_2 rootQualifier = sd.b_2.c;
            ViewModelFactory2 viewModelFactory = ViewModelFactory2.INSTANCE;
            ld.a_2 viewModelAdapterDefinition = new ld.a_2<>(rootQualifier, Reflection.getOrCreateKotlinClass(ViewModelAdapter.class), viewModelFactory, kind);
            diModule.a(new nd.a_2<>(viewModelAdapterDefinition));
            return Unit.INSTANCE;
        }
    }
}
