#!/usr/bin/env python3
"""Stand-in for the site's web server (the app's "TordelorURL").

A small HTTP server on the Python 3 standard library. It serves the API that the app calls
(hello, locate site, site config, sites, menus, push registration, messages) and plain HTML pages
for the site's modules, from the data files in data/ (read anew on each request), and keeps what
the app tells it in memory: device ids, push registrations and the signed-in user. The envelope's
hashes are digests of what it would serve, so they change when the data or the login changes.

    python3 server.py --port 8765 [--host 127.0.0.1] [--data DIR]

Sites: "main" answers at the root, every other site of data/sites.json under /<site id>/.
Pages: /<module>/ on a site; /login?username=NAME signs in (a name that the data's "users" list,
where it has one, does not hold is refused), /logout signs out.
/tordelor/selector/ is the site selector: a kgo://site/<slot>/ link to each site of data/sites.json.
/device/ is a page that calls the app (garlelix:// links: bridge commands, ready, log,
navigation, page state) and posts forms to
/device/form, which answers with the fields it received (url-encoded or multipart); a module that
the data's "forms" names has a form of those (hidden) fields that posts to /<module>/form, whose
script reports its fields to the app's "interception" object before the post, as a site's pages do.
Login from the app: a /login or /logout link with _kgologin_action ends in a redirect to the app's
login return (--login-return) with the _kgologin_* result; /tordelor/login.json is its return API.
Every sign-in link it serves (the user menu's, a page's appLinks) names it too (signin=token): asked
there after the biometric prompt, the API signs in again the user whose loginToken it gave to the
asking device (X-Tordelor-Device).
Its answer to a signed-in user carries a loginToken (the address a biometric login signs in with
again, which the app may keep behind the biometric prompt) and, once after a sign-in on the form,
needsNewKey (a new sign-in: its token is not kept yet), and the site's appLock setting (the
lock's timeout in the background and whether it needs a biometric) when its data file has one.
"""
import argparse
import hashlib
import html
import json
import math
import os
import struct
import threading
import zlib
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, parse_qsl, quote, urlencode, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
STATE = {"user": None, "fresh": False, "devices": set(), "registrations": {}}
LOGIN_RETURN = "tordelorapp://kgologin_return"
TOKENS = {}  # device id -> the user whose loginToken the device was given
LOCK = threading.Lock()


def load(name):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        return json.load(f)


def digest(value):
    return hashlib.sha1(json.dumps(value, sort_keys=True).encode()).hexdigest()[:12]


def absolute(base, value):
    """Turns the site-relative URLs of the data ("/news/") into URLs on this server."""
    if isinstance(value, dict):
        return {k: absolute(base, v) for k, v in value.items()}
    if isinstance(value, list):
        return [absolute(base, v) for v in value]
    if isinstance(value, str) and value.startswith("/"):
        return base + value
    return value



def avatar_png(size=8, rgb=(0x1E, 0x3A, 0x5F)):
    """A plain square of one colour, as a PNG: the signed-in user's picture and the site's images."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))
    header = struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header) + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b"")

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        pass

    def do_GET(self):
        url = urlsplit(self.path)
        self.query = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        sites = load("sites.json")["sites"]
        parts = [p for p in url.path.split("/") if p]
        site_id = parts[0] if parts and parts[0] in sites and parts[0] != "main" else "main"
        if site_id != "main":
            parts = parts[1:]
        host = self.headers.get("Host", "%s:%d" % self.server.server_address[:2])
        self.root = "http://" + host
        self.base = self.root + ("" if site_id == "main" else "/" + site_id)
        self.site_id, self.site = site_id, load(site_id + ".json")
        path = "/".join(parts)
        routes = {
            "tordelor/hello.json": self.hello,
            "tordelor/locatesite.json": self.locate_site,
            "tordelor/siteconfig.json": lambda: self.envelope(self.site_config()),
            "tordelor/sites.json": self.sites,
            "tordelor/selector": self.selector,
            "tordelor/menus.json": lambda: self.envelope(self.menus()),
            "tordelor/messaging/register.json": lambda: self.messaging(True),
            "tordelor/messaging/unregister.json": lambda: self.messaging(False),
            "tordelor/messages.json": self.messages,
            "tordelor/login.json": self.login_api,
            "tordelor/avatar.png": lambda: self.send(200, "image/png", avatar_png()),
            "login": self.login,
            "logout": self.logout,
            "device": self.device,
        }
        if path in routes:
            routes[path]()
        elif len(parts) == 2 and parts[0] == "images" and parts[1].endswith(".png"):
            # The site's images that its data names (menu icons, the navigation bar's image): grey squares.
            self.send(200, "image/png", avatar_png(24, (0x70, 0x70, 0x70)))
        elif path.endswith("tordelor/hello.json"):
            self.hello()
        else:
            self.page(parts[0] if parts else "home")

    # API

    def user_menu(self):
        menu = dict(self.site.get("userMenu", {}))
        user = STATE["user"]
        if user:
            menu.update(displayName=user.title(), username=user, avatarUrl=self.base + "/tordelor/avatar.png")
        menu["sections"] = [dict(section, links=[dict(link, url=self.signin(link["url"])) for link in section["links"]])
                            for section in menu.get("sections", [])]
        return absolute(self.base, menu)

    def signin(self, url):
        """A sign-in link (the user menu's or a page's) names the login API where a kept token signs in again (signin=token)."""
        api = "&_kgologin_return_api=" + quote(self.base + "/tordelor/login.json?signin=token", safe="")
        return url + api if "_kgologin_action=login" in url else url

    def menus(self):
        return {"navigationMenu": absolute(self.base, self.site["navigationMenu"]), "userMenu": self.user_menu()}

    def site_config(self):
        return absolute(self.base, self.site["siteConfig"])

    def hashes(self):
        return {
            "deployHash": digest([load("sites.json"), self.site]),
            "navigationMenuAPIHash": digest(self.site["navigationMenu"]),
            "userMenuAPIHash": digest(self.user_menu()),
            "siteConfigAPIHash": digest(self.site["siteConfig"]),
            "loginHash": digest(STATE["user"]),
        }

    def envelope(self, response, headers=None):
        self.json(dict(self.hashes(), response=response), headers)

    def error(self, code, title, message):
        self.json({"error": {"code": code, "title": title, "message": message}})

    def hello(self):
        lat, lon = self.query.get("_kgourl_lat"), self.query.get("_kgourl_lon")
        if self.site.get("requiresLocation") and (lat in (None, "@") or lon in (None, "@")):
            return self.error(9, "Location needed", "This site needs your location.")
        device = self.headers.get("X-Tordelor-Device") or uuid.uuid4().hex
        with LOCK:
            STATE["devices"].add(device)
        hello = absolute(self.base, self.site["hello"])
        auth = dict(hello.get("authentication", {}))
        auth.update(authority=self.site_id, authUrl=self.base + "/login", isAuthenticated=STATE["user"] is not None)
        hello.update(
            authentication=auth,
            appUrl=self.base + "/",
            siteConfig=self.base + "/tordelor/siteconfig.json",
            menus=self.base + "/tordelor/menus.json",
            locateSite=self.base + "/tordelor/locatesite.json",
            messaging={"registerUrl": self.base + "/tordelor/messaging/register.json",
                       "unregisterUrl": self.base + "/tordelor/messaging/unregister.json"},
            communicate=self.base + "/tordelor/messages.json",
            capabilities=[c for c in self.query.get("_kgourl_capabilities", "").split(",") if c],
        )
        if lat not in (None, "@"):
            hello["location"] = {"lat": float(lat), "lon": float(lon)}
        self.envelope(hello, {"X-Tordelor-Device": device})

    def locate_site(self):
        places = absolute(self.base, self.site.get("places", {}))
        try:
            here = (float(self.query["_kgourl_lat"]), float(self.query["_kgourl_lon"]))
        except (KeyError, ValueError):
            return self.envelope({"summary": None, "prompt": places})

        def distance(place):
            loc = place["location"]
            return math.hypot(loc["lat"] - here[0], loc["lon"] - here[1])

        nearest = min(places.values(), key=distance) if places else None
        summary = "You are near %s." % nearest["title"] if nearest else None
        self.envelope({"summary": summary, "prompt": places})

    def sites(self):
        data = load("sites.json")
        sites = {k: dict(v, url=self.root + ("/" if k == "main" else "/%s/" % k)) for k, v in data["sites"].items()}
        self.envelope({"sites": sites, "sitegroups": data.get("sitegroups", {})})

    def selector(self):
        """The user menu's site selector: a link to each site of sites.json, which switches the app to it."""
        sites = load("sites.json")["sites"].values()
        links = "".join('<li><a href="kgo://site/%s/?_kgourl_siteswitch=%s">%s</a></li>' % (quote(s["slot"]), quote(s["slot"]), html.escape(s["title"])) for s in sites)
        self.html("Switch site", "<ul>%s</ul>" % links)

    def messaging(self, register):
        token = self.query.get("device_token")
        if not token or self.query.get("platform") != "android":
            return self.error(400, "Bad request", "device_token and platform=android are required.")
        with LOCK:
            if register:
                STATE["registrations"][token] = {k: self.query.get(k) for k in ("app_id", "device_id", "pass_key")}
            else:
                STATE["registrations"].pop(token, None)
            count = len(STATE["registrations"])
        self.envelope({"registered": register, "deviceToken": token, "registrations": count})

    def messages(self):
        self.json(self.site.get("messages", []))

    # Pages

    def login(self):
        user = self.query.get("username")
        if user and user in self.site.get("users", [user]):
            STATE["user"] = user
            STATE["fresh"] = True
            if "_kgologin_action" in self.query:
                return self.login_return("login")
            return self.html("Signed in", "<p>Signed in as %s.</p>" % html.escape(user))
        # The app's _kgologin_* parameters ride along with the form.
        hidden = "".join('<input type="hidden" name="%s" value="%s">' % (html.escape(k), html.escape(v))
                         for k, v in self.query.items() if k != "username")
        refused = "<p>Wrong name.</p>" if "username" in self.query else ""
        self.html("Sign in", '%s<form action="login">%s<input name="username"><button>Sign in</button></form>' % (refused, hidden))

    def logout(self):
        STATE["user"] = None
        if "_kgologin_action" in self.query:
            return self.login_return("logout")
        self.html("Signed out", "<p>Signed out.</p>")

    def login_return(self, action):
        """Sends the app's login back to the app with its result."""
        result = {
            "_kgologin_status": "1",
            "_kgologin_action": action,
            "_kgologin_authority": self.site_id,
            "_kgologin_return_api": self.base + "/tordelor/login.json",
            "_kgologin_success_url": self.query.get("_kgologin_referer_url", self.base + "/"),
        }
        location = LOGIN_RETURN + "?" + urlencode(result)
        # A browser tab (a user agent without the web view's "; wv)", or the "Version/4.0" of older
        # web views) gets an intent:// address, which the browser hands to the app as an intent
        # with the result as its extras; the app's own web view takes the plain return.
        agent = self.headers.get("User-Agent", "")
        if "; wv)" not in agent and "Version/4.0" not in agent:
            scheme, rest = location.split("://", 1)
            extras = "".join("S.%s=%s;" % (k, quote(v, safe="")) for k, v in result.items())
            location = "intent://%s#Intent;scheme=%s;%send" % (rest, scheme, extras)
        self.send(302, "text/plain", b"", {"Location": location})

    def login_api(self):
        """The login return API: the state of the login, with the logout token of the authority."""
        device = self.headers.get("X-Tordelor-Device")
        with LOCK:
            if self.query.get("signin") == "token" and device in TOKENS:
                STATE["user"] = TOKENS[device]
        user = STATE["user"]
        answer = {
            "type": "login" if user else "logout",
            "status": "login_success" if user else "logout_success",
            "authority": self.site_id,
            "url": self.query.get("_kgologin_referer_url", self.base + "/"),
            "username": user,
            "logoutToken": self.base + "/logout" if user else None,
        }
        if user:
            answer.update(loginToken="%s/tordelor/login.json?_kgologin_authority=%s" % (self.base, self.site_id),
                          needsNewKey=STATE["fresh"])
            TOKENS[device] = user
            if "appLock" in self.site:
                answer["appLock"] = self.site["appLock"]
            STATE["fresh"] = False
        self.envelope(answer)

    def page(self, module):
        pages = self.site.get("pages", {})
        if module not in pages:
            return self.send(404, "text/html", b"<h1>Not found</h1>")
        links = "".join('<li><a href="%s/%s/">%s</a></li>' % (self.base, m, html.escape(t)) for m, t in pages.items())
        links += "".join('<li><a href="%s">%s</a></li>' % (html.escape(self.signin(u)), html.escape(t)) for t, u in self.site.get("appLinks", {}).items())
        # A page tells the app its menus' and site config's hashes, as hello does.
        hashes = self.hashes()
        headers = {"X-Tordelor-Page-%sApiHash" % name: hashes[key] for name, key in
                   (("NavigationMenu", "navigationMenuAPIHash"), ("UserMenu", "userMenuAPIHash"), ("SiteConfig", "siteConfigAPIHash"))}
        # A page that changes while it is not shown asks to be reloaded each time it is shown again.
        if module in self.site.get("reloadOnShow", []):
            headers["X-Tordelor-Page-ReloadOnShow"] = "1"
        form, extra = self.site.get("forms", {}).get(module), ""
        if form:
            inputs = "".join('<input type="hidden" name="%s" value="%s">' % (html.escape(k), html.escape(v)) for k, v in form["fields"].items())
            extra = ('<form method="post" action="%s/%s/form">%s<button>%s</button></form><script>document.forms[0].onsubmit = function () {'
                      ' var fields = {}; for (var i = 0; i < this.elements.length; i++) if (this.elements[i].name) fields[this.elements[i].name] = this.elements[i].value;'
                      ' if (window.interception) interception.request("POST", this.action, JSON.stringify(fields), this.enctype, false); };</script>'
                      % (self.base, module, inputs, html.escape(form["title"])))
        self.html(pages[module], "<p>%s: %s</p><ul>%s</ul>%s" % (html.escape(self.site["title"]), html.escape(pages[module]), links, extra), headers)

    def device(self):
        calls = [("Share", "dialog/share?callback=1&text=Lunch%20menu"),
                 ("Alert", "dialog/alert?callback=2&title=Quit&message=Sure%3F&button=Yes&button=No"),
                 ("Where am I", "geolocation?callback=3&timeout=5000"),
                 ("Add contact", "people/add?callback=4&name=Ada%20Lovelace&phone=555-0100"),
                 ("Add event", "calendar/add?callback=5&title=Exam&start=1700000000000"),
                 ("Dance", "dialog/dance?callback=6"),
                 ("Ready", "ready"), ("Log", "log?level=warn&message=device%20page"),
                 ("News", "navigation?url=" + quote(self.base + "/news/", safe="")),
                 ("Page 2", "page/statechange?url=" + quote(self.base + "/device/", safe=""))]
        links = "".join('<li><a href="garlelix://%s">%s</a></li>' % (html.escape(u), t) for t, u in calls)
        form = ('<form method="post" action="%s/device/form" enctype="%s"><input name="name" value="Ann Lee">'
                '<select name="tags[]" multiple><option selected>a</option><option selected>b c</option></select>'
                '<button>Send</button></form>')
        forms = "".join(form % (self.base, t) for t in ("application/x-www-form-urlencoded", "multipart/form-data"))
        self.html("Device", "<ul>%s</ul>%s" % (links, forms))

    def do_POST(self):
        """The device page's and the modules' forms: answers with the fields received, in the order sent."""
        url = urlsplit(self.path)
        self.root = self.base = "http://" + self.headers.get("Host", "%s:%d" % self.server.server_address[:2])
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        kind = self.headers.get("Content-Type", "")
        if not url.path.endswith("/form"):
            return self.send(404, "text/html", b"<h1>Not found</h1>")
        if kind.startswith("multipart/form-data") and "boundary=" in kind:
            boundary = "--" + kind.split("boundary=", 1)[1].split(";")[0]
            fields = []
            for part in body.split(boundary)[1:]:
                head, _, value = part.strip("\r\n").partition("\n\n") if "\r\n\r\n" not in part else part.strip("\r\n").partition("\r\n\r\n")
                if 'name="' in head:
                    fields.append((head.split('name="', 1)[1].split('"', 1)[0], value))
        elif kind.startswith("application/x-www-form-urlencoded"):
            fields = parse_qsl(body, keep_blank_values=True)
        else:
            return self.send(415, "text/html", b"<h1>Unsupported form</h1>")
        items = "".join("<li>%s=%s</li>" % (html.escape(k), html.escape(v)) for k, v in fields)
        self.html("Form received", "<ul>%s</ul>" % items)

    # Output

    def html(self, title, body, headers=None):
        text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head><body><h1>%s</h1>%s</body></html>"
        self.send(200, "text/html; charset=utf-8", (text % (html.escape(title), html.escape(title), body)).encode(), headers)

    def json(self, value, headers=None):
        self.send(200, "application/json", json.dumps(value).encode(), headers)

    def send(self, status, content_type, body, headers=None):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        for name, value in (headers or {}).items():
            self.send_header(name, value)
        self.end_headers()
        self.wfile.write(body)


def main():
    global DATA, LOGIN_RETURN
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--data", default=DATA)
    parser.add_argument("--login-return", default=LOGIN_RETURN)
    args = parser.parse_args()
    DATA = args.data
    LOGIN_RETURN = args.login_return
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("listening on http://%s:%d/" % server.server_address[:2], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
