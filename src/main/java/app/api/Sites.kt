package app.api

import app.json.JsonHelper
import app.site.Site
import app.site.SiteGroup
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * The sites API's sites and site groups. The app keeps it as
 * `{"sites": {id: {...}}, "sitegroups": {id: {...}}}` (SitesJsonSerializer), the form the
 * server sends inside "response".
 */
data class SiteRegistry(@JvmField val sites: List<Site>, @JvmField val siteGroups: List<SiteGroup>) {
    object Parser {
        /** Reads a registry node, a response's "response" or the kept form. */
        @JvmStatic
        fun parse(node: JsonNode): SiteRegistry = SiteRegistry(
            JsonHelper.mapList(node.path("sites")) { (id, site) ->
                Site(
                    id,
                    JsonHelper.getString("title", site),
                    JsonHelper.getString("url", site),
                    JsonHelper.getString("slot", site),
                    JsonHelper.getString("contentBranchName", site),
                )
            },
            JsonHelper.mapList(node.path("sitegroups")) { (id, group) -> SiteGroup(id, JsonHelper.getString("title", group)) },
        )
    }
}

typealias SitesConfigs = SiteRegistry

/** Writes a site's fields, for SitesJsonSerializer. */
class SiteJsonBuilder(private val site: Site) : (ObjectNode) -> Unit {
    override fun invoke(node: ObjectNode) {
        node.put("title", site.title)
        node.put("url", site.url)
        node.put("slot", site.slot)
        node.put("contentBranchName", site.contentBranchName)
    }
}

/** Writes a site group's fields, for SitesJsonSerializer. */
class SiteGroupJsonBuilder(private val group: SiteGroup) : (ObjectNode) -> Unit {
    override fun invoke(node: ObjectNode) {
        node.put("title", group.title)
    }
}
