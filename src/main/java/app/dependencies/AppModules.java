/*
 * Builds the dependency-injection modules for the app using Koin. Two module builders register
 * their definitions under the root scope qualifier. The singleton builder adds ResourceProvider,
 * BinderRegistry and InflaterRegistry, each with one shared instance. The factory builder adds
 * ViewModelAdapter, whose factory fetches BinderRegistry from the scope. That makes the factory
 * module depend on the singleton module being loaded in the same container.
 */
package app.dependencies;

import app.recycler.ViewModelAdapter;
import app.resources.ResourceProvider;
import app.binder.CompositeMessenger;
import app.viewbinding.BinderFactory;
import app.viewbinding.BinderRegistry;
import app.viewbinding.InflaterRegistry;
import app.viewbinding.ViewBinderRegistry;
import app.viewbinding.ViewBinder;
import app.viewbinding.InflaterRegistry;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.dsl.ModuleDSLKt;

public final class AppModules {
    /**
     * Passing false as createdAtStart means the eager-instance branches in SingletonModules are
     * skipped for this module, so each singleton is built on its first lookup.
     */
    public static final Module singletonsModule = ModuleDSLKt.module(false, SingletonModules.INSTANCE);

    /**
     * Also built with createdAtStart false; factory definitions are never added to the eager list
     * anyway.
     */
    public static final Module factoriesModule = ModuleDSLKt.module(false, FactoryModules.INSTANCE);

    /**
     * A one-element list wrapping a separate module built from ModuleDefinition rather than the
     * two modules above.
     */
    public static final List<Module> allModules = CollectionsKt.listOf(ModuleDSLKt.module(false, ModuleDefinition.INSTANCE));

    /**
     * Registers ResourceProvider, BinderRegistry and InflaterRegistry as singletons under the root
     * qualifier. Each type gets its own definition and instance factory.
     */
    public static final class SingletonModules extends Lambda implements Function1 {
        public static final SingletonModules INSTANCE = new SingletonModules(1);

        /**
         * The int is the lambda arity handed to Lambda; INSTANCE uses 1, matching the single
         * Module argument of invoke.
         */
        public SingletonModules(int i) {
            super(i);
        }

        @Override
        public final Object invoke(Object obj) {
            Module diModule = (Module) obj;
            Intrinsics.checkNotNullParameter(diModule, "$this$module");
            Kind kind = Kind.Singleton;
            // Every definition here binds to the root scope, so resolving it from any Koin scope
            // that reaches the root yields the same instance.
            StringQualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
            ResourcesFactory resourceProviderFactory = ResourcesFactory.INSTANCE;
            BeanDefinition resourceDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ResourceProvider.class), null, resourceProviderFactory, kind, CollectionsKt.emptyList());
            SingleInstanceFactory resourceInstanceFactory = new SingleInstanceFactory<>(resourceDefinition);
            diModule.indexPrimaryType(resourceInstanceFactory);
            // Modules created at start also keep their singletons as eager instances
            boolean createdAtStart = diModule.get_createdAtStart();
            if (createdAtStart) {
                diModule.getEagerInstances().add(resourceInstanceFactory);
            }
            // Arity 2 matches the (Scope, ParametersHolder) pair Koin passes when it builds the
            // instance.
            StoreProviderFactory storeProviderFactory = new StoreProviderFactory(2);
            BeanDefinition binderRegistryDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(BinderRegistry.class), null, storeProviderFactory, kind, CollectionsKt.emptyList());
            SingleInstanceFactory binderRegistryInstanceFactory = new SingleInstanceFactory<>(binderRegistryDefinition);
            diModule.indexPrimaryType(binderRegistryInstanceFactory);
            // The registry is also looked up under the names of the interfaces it implements.
            binderRegistryDefinition.setSecondaryTypes(CollectionsKt.listOf(Reflection.getOrCreateKotlinClass(BinderFactory.class),
                    Reflection.getOrCreateKotlinClass(ViewBinderRegistry.class), Reflection.getOrCreateKotlinClass(CompositeMessenger.class)));
            diModule.indexSecondaryTypes(binderRegistryInstanceFactory);
            if (createdAtStart) {
                diModule.getEagerInstances().add(binderRegistryInstanceFactory);
            }
            ProviderFactory providerFactory = new ProviderFactory(2);
            BeanDefinition inflaterRegistryDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(InflaterRegistry.class), null, providerFactory, kind, CollectionsKt.emptyList());
            SingleInstanceFactory inflaterRegistryInstanceFactory = new SingleInstanceFactory<>(inflaterRegistryDefinition);
            diModule.indexPrimaryType(inflaterRegistryInstanceFactory);
            if (createdAtStart) {
                diModule.getEagerInstances().add(inflaterRegistryInstanceFactory);
            }
            return Unit.INSTANCE;
        }
    }

    public static final class FactoryModules extends Lambda implements Function1 {
        public static final FactoryModules INSTANCE = new FactoryModules(1);

        public FactoryModules(int i) {
            super(i);
        }

        @Override
        public final Object invoke(Object obj) {
            Module diModule = (Module) obj;
            Intrinsics.checkNotNullParameter(diModule, "$this$module");
            Kind kind = Kind.Factory;
            StringQualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
            ViewModelFactory2 viewModelFactory = ViewModelFactory2.INSTANCE;
            // ViewModelFactory2 expects two positional parameters at each lookup, so callers must
            // supply them when they resolve ViewModelAdapter.
            BeanDefinition viewModelAdapterDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ViewModelAdapter.class), null, viewModelFactory, kind, CollectionsKt.emptyList());
            // A FactoryInstanceFactory runs the factory on every lookup, so each resolution yields
            // a new ViewModelAdapter.
            diModule.indexPrimaryType(new FactoryInstanceFactory<>(viewModelAdapterDefinition));
            return Unit.INSTANCE;
        }
    }
}
