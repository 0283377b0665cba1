/*
 * Checks how FormEncoder turns a form's fields into a replayable POST request, or refuses them
 * with one of three exceptions. The fields arrive as a JSON object in which an array-valued entry
 * is a JSON array held in a string. createPostRequest builds the request's address, method, body
 * and headers, and takes a parent link from the Referer header. encodeFormBody chooses the
 * encoding from the content type.
 */
package app.tordelor.web

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormEncoderTest {
    /**
     * The tags[] value is a string holding a JSON array, so each element becomes its own pair:
     * first a, then b c.
     */
    private val fields = """{"name":"Ann Lee","tags[]":"[\"a\",\"b c\"]"}"""

    @Test
    fun urlEncodedFormIsReplayedAsPostWithItsReferer() {
        val headers = mapOf("Referer" to "https://site.test/form", "Content-Type" to "application/x-www-form-urlencoded")
        val request = FormEncoder.createPostRequest(
            FormEncoder.RequestData("https://site.test/submit", "application/x-www-form-urlencoded", headers, fields),
        )

        assertEquals("https://site.test/submit", request.options.url)
        assertEquals("POST", request.options.method)
        // Spaces become + and each array element repeats its key, in the order the elements are
        // given.
        assertEquals("name=Ann+Lee&tags[]=a&tags[]=b+c", request.options.body)
        assertEquals(headers, request.options.headers)
        assertEquals("https://site.test/form", request.parent!!.link.url())
    }

    @Test
    fun multipartFormWritesOnePartPerValueWithTheHeadersBoundary() {
        // The boundary comes from this header's boundary parameter, not from the bare content type
        // passed in RequestData.
        val headers = mapOf("content-type" to "multipart/form-data; boundary=XyZ")
        val request = FormEncoder.createPostRequest(
            FormEncoder.RequestData("https://site.test/submit", "multipart/form-data", headers, fields),
        )

        // Each part ends with a newline, and the body ends with the closing --XyZ-- line and no
        // newline after it.
        val part = { name: String, value: String -> "--XyZ\nContent-Disposition: form-data; name=\"$name\"\n\n$value\n" }
        assertEquals(part("name", "Ann Lee") + part("tags[]", "a") + part("tags[]", "b c") + "--XyZ--", request.options.body)
        // There is no Referer header, so the request has no parent.
        assertNull(request.parent)
    }

    @Test(expected = FormEncoder.MissingBoundaryException::class)
    fun multipartWithoutBoundaryIsRefused() {
        FormEncoder.encodeFormBody(FormEncoder.RequestData("https://site.test/", "multipart/form-data", emptyMap<String, String>(), "{}"))
    }

    @Test(expected = FormEncoder.UnhandledContentTypeException::class)
    fun otherContentTypesAreRefused() {
        FormEncoder.encodeFormBody(FormEncoder.RequestData("https://site.test/", "text/plain", emptyMap<String, String>(), "{}"))
    }

    @Test(expected = FormEncoder.ContentRequestException::class)
    fun formWithoutAddressIsRefused() {
        // A blank address counts as no address.
        FormEncoder.createPostRequest(FormEncoder.RequestData(" ", "application/x-www-form-urlencoded", emptyMap<String, String>(), "{}"))
    }
}
