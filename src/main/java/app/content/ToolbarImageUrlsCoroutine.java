/*
 * Turns toolbar content and an image URL into a list of HTTP requests built by
 * HttpRequestFactory.create. invoke copies both arguments into a fresh instance, and invokeSuspend
 * builds the list without suspending. Image toolbars give requests in image order, and any other
 * content gives one request from the URL alone.
 */
package app.content;

import api.ToolbarContent;
import api.ToolbarImage;
import api.ToolbarImages;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import app.web.HttpRequestFactory;

@DebugMetadata(c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$toolbarImageUrls$2", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarImageUrlsCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public ToolbarContent input;
    public String imageUrl;

    @Override
    public final Object invoke(Object content, Object url, Object continuation) {
        // A content argument of another type throws ClassCastException here, before any request is
        // built.
        ToolbarImageUrlsCoroutine coroutine = new ToolbarImageUrlsCoroutine(3, (Continuation) continuation);
        coroutine.input = (ToolbarContent) content;
        coroutine.imageUrl = (String) url;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        ToolbarContent page = this.input;
        String urlImg = this.imageUrl;
        List http;
        // Image toolbars contribute one URL per image, others only the single image URL.
        if (page instanceof ToolbarImages) {
            Iterable<ToolbarImage> images = (Iterable) ((ToolbarImages) page).images;
            // The list is presized to the image count when images is a collection, and to 10
            // otherwise. An empty image list gives an empty result, and the URL is then ignored.
            ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
            http = destination;
            for (ToolbarImage image : images) {
                destination.add(HttpRequestFactory.create(image.url));
            }
        } else {
            // This branch always yields exactly one request.
            http = CollectionsKt.listOf(HttpRequestFactory.create(urlImg));
        }
        return http;
    }

    public ToolbarImageUrlsCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
