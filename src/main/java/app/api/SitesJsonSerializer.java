/*
 * Function that turns a SiteRegistry into a JSON string shaped {"sites": {id: site}, "sitegroups":
 * {id: group}}, with each entry built by the matching JSON builder. A null registry gives null.
 * Any exception, including Jackson's checked ones, is passed on unchanged through sneakyThrow.
 */
package app.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import app.json.JsonHelper;
import app.site.Site;
import app.site.SiteGroup;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SitesJsonSerializer extends Lambda implements Function1 {
    public static final SitesJsonSerializer instance = new SitesJsonSerializer(1);

    public SitesJsonSerializer(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            SiteRegistry siteRegistry = (SiteRegistry) obj;
            String str;
            if (siteRegistry != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                ObjectNode rootNode = objectMapper.createObjectNode();
                Intrinsics.checkNotNull(rootNode);
                ObjectNode putObject = rootNode.putObject("sites");
                for (Site site : siteRegistry.sites) {
                    // Sites are keyed by id, and set replaces an earlier entry with the same id,
                    // so a duplicate id keeps only the later site; groups below behave the same.
                    putObject.set(site.id, JsonHelper.toJsonNode(new SiteJsonBuilder(site)));
                }
                ObjectNode putObject2 = rootNode.putObject("sitegroups");
                for (SiteGroup siteGroup : siteRegistry.siteGroups) {
                    putObject2.set(siteGroup.id, JsonHelper.toJsonNode(new SiteGroupJsonBuilder(siteGroup)));
                }
                str = objectMapper.writeValueAsString(rootNode);
                Intrinsics.checkNotNullExpressionValue(str, "writeValueAsString(...)");
            } else {
                str = null;
            }
            return str;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable leaves as it is.
        // Nothing is ever returned; the RuntimeException type only lets callers write throw.
        throw (T) thrown;
    }
}
