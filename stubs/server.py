#!/usr/bin/env python3
"""Stand-in for the job portal's backend server, used by the app's tests and runs.

Serves the REST API under /api/v1/ over plain HTTP on 127.0.0.1 and keeps all
state in memory, starting from seed.json in this folder. Standard library only.

Usage: python3 stubs/server.py [PORT]    (default 8080; 0 lets the OS pick a port)
Prints one line "READY <port>" once it is listening.
"""
import hashlib, json, mimetypes, os, re, secrets, struct, sys, threading, traceback, zlib
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "seed.json"), encoding="utf-8") as fh:
    SEED = json.load(fh)

PER_PAGE = 10
LOCK = threading.Lock()


class ApiError(Exception):  # becomes a {"success": false, "message": ...} refusal
    def __init__(self, status, message):
        super().__init__(message)
        self.status, self.message = status, message


def now():
    return datetime.now(timezone.utc)


def stamp(dt=None):  # all dates are UTC "yyyy-MM-dd HH:mm:ss"
    return (dt or now()).strftime("%Y-%m-%d %H:%M:%S")


def ok(message, data=None):
    body = {"success": True, "message": message}
    if data is not None:
        body["data"] = data
    return body


def to_int(value, field):
    try:
        return int(str(value).strip())
    except ValueError:
        raise ApiError(400, f"The {field} must be an integer.")


# ---------------------------------------------------------------- seed data
COUNTRIES = {c["id"]: c for c in SEED["countries"]}
CATEGORIES = {c["id"]: c for c in SEED["categories"]}
EMPLOYERS = {e["id"]: e for e in SEED["employers"]}


def build_jobs():
    jobs, start = {}, now()
    for i, (title, emp_id, cid, cat, vacancy, days) in enumerate(SEED["jobs"], 1):
        emp, c = EMPLOYERS[emp_id], COUNTRIES[cid]
        created = stamp(start - timedelta(days=40 - i))
        jobs[i] = {
            "id": i, "user_id": emp_id, "job_title": title,
            "job_slug": re.sub(r"[^a-z0-9]+", "-", title.lower()).strip("-") + f"-{i}",
            "company_name": emp["company"], "position": title, "logo": None, "category_id": cat,
            "is_any_where": "0", "salary": 400 + 50 * (i % 9), "salary_upto": str(700 + 50 * (i % 9)),
            "is_negotiable": "0", "salary_cycle": "monthly", "salary_currency": "USD",
            "vacancy": vacancy, "gender": ("any", "male", "any", "female")[i % 4],
            "job_type": "Full Time", "exp_level": ("Entry Level", "Mid Level", "Senior Level")[i % 3],
            "description": f"{emp['company']} is hiring {vacancy} {title}(s) in {c['city']}, {c['country_name']}.",
            "skills": f"{title} skills, teamwork, punctuality",
            "responsibilities": f"Carry out the daily duties of a {title} safely and on time.",
            "educational_requirements": "Secondary school certificate or equivalent.",
            "experience_requirements": f"At least {i % 4} year(s) of experience as {title}.",
            "additional_requirements": None if i % 5 == 0 else "Must be physically fit and able to work shifts.",
            "benefits": "" if i % 7 == 0 else "Free accommodation, food allowance and a yearly air ticket.",
            "apply_instruction": "Apply through the app with your latest CV.",
            "country_id": cid, "country_name": c["country_name"],
            "state_id": c["state_id"], "state_name": c["state_name"],
            "city_name": None if i % 6 == 0 else c["city"],
            "experience_required_years": i % 4, "experience_plus": "0", "views": "0",
            "approved_at": created, "deadline": stamp(start + timedelta(days=days)), "status": 1,
            "job_id": f"JOB-{i:04d}", "is_premium": 0, "created_at": created, "updated_at": created,
            "applied_at": None,
        }
    return jobs


JOBS = build_jobs()
ALL_JOBS = sorted(JOBS.values(), key=lambda j: -j["id"])  # newest first

# ---------------------------------------------------------------- in-memory state
USERS = {}    # user id -> record (keys starting with "_" are private)
TOKENS = {}   # bearer token -> user id
RESETS = {}   # user id -> password reset token
APPLIED = {}  # user id -> {job id: applied_at}, in application order
PHOTOS = {}   # stored file name -> (bytes, content type)
NEXT_ID = [1]


def hash_pw(password, salt=None):
    salt = salt or secrets.token_hex(8)
    return salt + "$" + hashlib.pbkdf2_hmac("sha256", password.encode(), salt.encode(), 20000).hex()


def check_pw(password, stored):
    return secrets.compare_digest(hash_pw(password, stored.split("$", 1)[0]), stored)


def find_user(email):
    email = email.strip().lower()
    return next((u for u in USERS.values() if u["email"].lower() == email), None)


# ---------------------------------------------------------------- static files
def png(rgb, size=64):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    raw = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


FLAG_SVG = (b'<svg xmlns="http://www.w3.org/2000/svg" width="60" height="40" viewBox="0 0 60 40">\n'
            b'  <rect width="60" height="40" fill="#2e7d32"/>\n</svg>\n')
STATIC = {
    "flag.svg": (FLAG_SVG, "image/svg+xml"),
    "banner.png": (png((30, 110, 200)), "image/png"),
    "avatar.png": (png((150, 150, 150)), "image/png"),
}


# ---------------------------------------------------------------- request parsing
def parse_multipart(body, ctype):
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    if not m:
        raise ApiError(400, "Malformed multipart body.")
    fields, files = {}, {}
    for part in body.split(b"--" + m.group(1).encode())[1:]:
        if part.startswith(b"--"):
            break
        head, sep, data = part.partition(b"\r\n\r\n")
        if not sep:
            continue
        if data.endswith(b"\r\n"):
            data = data[:-2]
        lines = head.decode("utf-8", "replace").split("\r\n")
        disp = next((l for l in lines if l.lower().startswith("content-disposition:")), "")
        params = {k.lower(): v.strip('"') for k, v in re.findall(r';\s*([\w*]+)=("[^"]*"|[^;]*)', disp)}
        if "name" not in params:
            continue
        if "filename" in params:
            files[params["name"]] = (params["filename"], data)
        else:  # text parts: whatever their Content-Type says, read as UTF-8 text
            fields[params["name"]] = data.decode("utf-8", "replace")
    return fields, files


class Request:
    def __init__(self, handler, body, query):
        self.headers, self.body, self.query = handler.headers, body, query
        self.base = "http://" + (handler.headers.get("Host") or "127.0.0.1:%d" % handler.server.server_address[1])

    def form(self):
        ctype = self.headers.get("Content-Type", "")
        if ctype.lower().startswith("multipart/"):
            return parse_multipart(self.body, ctype)
        pairs = parse_qs(self.body.decode("utf-8", "replace"), keep_blank_values=True)
        return {k: v[-1] for k, v in pairs.items()}, {}

    def token_user(self):
        header = self.headers.get("Authorization", "")
        token = header[7:].strip() if header[:7].lower() == "bearer " else ""
        return USERS.get(TOKENS.get(token)) if token else None

    def auth(self, user_id=None):
        user = self.token_user()
        if user is None:
            raise ApiError(401, "Unauthenticated.")
        if user_id not in (None, "") and str(user_id).strip() != str(user["id"]):
            raise ApiError(401, "You are not allowed to act for this user.")
        return user

    def page(self, jobs, user_id):
        page = to_int(self.query.get("page") or "1", "page")
        if page < 1:
            raise ApiError(400, "The page must be at least 1.")
        mine = APPLIED.get(user_id, {})
        data = [dict(j, applied_at=mine.get(j["id"])) for j in jobs[(page - 1) * PER_PAGE: page * PER_PAGE]]
        return ok("Jobs fetched successfully.", {"jobs": {"data": data, "per_page": PER_PAGE, "current_page": page}})


# ---------------------------------------------------------------- endpoints
ROUTES = []


def route(method, pattern):
    def register(fn):
        ROUTES.append((method, re.compile(pattern + r"\Z"), fn))
        return fn
    return register


def country_json(c, base):
    return {"id": c["id"], "country_code": c["country_code"], "country_name": c["country_name"],
            "image_url": base + "/static/flag.svg"}


@route("GET", "appbanners")
def banners(req):
    return ok("Banners fetched successfully.",
              [{"title": b["title"], "image_url": req.base + "/static/banner.png"} for b in SEED["banners"]])


@route("GET", "jobcategories")
def job_categories(req):
    return ok("Job categories fetched successfully.", list(CATEGORIES.values()))


@route("GET", "countries")
def countries(req):
    return ok("Countries fetched successfully.", {"countries": [country_json(c, req.base) for c in COUNTRIES.values()]})


@route("GET", "jobcountries")
def job_countries(req):
    used = {j["country_id"] for j in ALL_JOBS}
    return ok("Job countries fetched successfully.",
              {"countries": [country_json(c, req.base) for c in COUNTRIES.values() if c["id"] in used]})


@route("GET", "jobs")
def jobs(req):
    q, found = req.query, ALL_JOBS
    if "q" not in q and "country" not in q:
        return req.page(found, to_int(q.get("user") or "0", "user"))
    user_id = req.auth()["id"]
    if "q" in q:
        text = q["q"].strip().lower()
        if not text:
            raise ApiError(400, "The search text is required.")
        found = [j for j in found if text in j["job_title"].lower()]
    if "country" in q:
        country_id = to_int(q["country"], "country")
        found = [j for j in found if j["country_id"] == country_id]
    return req.page(found, user_id)


@route("GET", "staticpage/([^/]+)")
def static_page(req, slug):
    page = SEED["static_pages"].get(slug)
    if page is None:
        raise ApiError(404, "Page not found.")
    return ok("Page fetched successfully.", [dict(page, feature_image=None)])


PROFILE_FIELDS = ("name", "gender", "dob", "email", "phone", "country_id", "city", "jobcategory")


def validate_profile(fields, self_id=None):
    for key in PROFILE_FIELDS:
        if not fields.get(key, "").strip():
            raise ApiError(400, f"The {key} field is required.")
    v = {k: fields[k].strip() for k in PROFILE_FIELDS}
    if v["gender"] not in ("male", "female", "third_gender"):
        raise ApiError(400, "The selected gender is invalid.")
    for key, table in (("country_id", COUNTRIES), ("jobcategory", CATEGORIES)):
        v[key] = to_int(v[key], key)
        if v[key] not in table:
            raise ApiError(400, f"The selected {key} is invalid.")
    other = find_user(v["email"])
    if other is not None and other["id"] != self_id:
        raise ApiError(409, "The email has already been taken.")
    return v


def apply_profile(user, v, files):
    user.update(name=v["name"], gender=v["gender"], dob=v["dob"], email=v["email"], phone=v["phone"],
                country_id=v["country_id"], country_name=COUNTRIES[v["country_id"]]["country_name"],
                city=v["city"], job_category_id=v["jobcategory"], updated_at=stamp())
    name, data = files.get("cv", ("", b""))
    if name or data:
        user["cv"] = f"{user['id']}-{os.path.basename(name) or 'cv'}"
        user["_cv_data"] = data


@route("POST", "register")
def register(req):
    fields, files = req.form()
    v = validate_profile(fields)
    if not fields.get("password", "").strip():
        raise ApiError(400, "The password field is required.")
    uid, NEXT_ID[0] = NEXT_ID[0], NEXT_ID[0] + 1
    user = {"id": uid, "name": "", "email": "", "dob": None, "email_verified_at": None, "country_id": 0,
            "country_name": None, "state_id": None, "state_name": None, "city": None, "gender": None,
            "address": None, "address_2": None, "website": None, "phone": None, "photo": None,
            "user_type": "user", "company": None, "company_slug": None, "company_size": None,
            "about_company": None, "logo": None, "premium_jobs_balance": 0, "job_category_id": 0,
            "cv": None, "active_status": 1, "created_at": stamp(), "updated_at": stamp(),
            "_pw": hash_pw(fields["password"])}
    apply_profile(user, v, files)
    USERS[uid] = user
    return ok("Registered successfully", {"name": user["name"], "user_id": uid, "email": user["email"], "role": "user"})


@route("POST", "login")
def login(req):
    fields, _ = req.form()
    user = find_user(fields.get("email", ""))
    if user is None or not check_pw(fields.get("password", ""), user["_pw"]):
        raise ApiError(401, "Invalid email or password.")
    token = secrets.token_urlsafe(32)
    TOKENS[token] = user["id"]
    return ok("Logged in successfully.",
              {"name": user["name"], "user_id": user["id"], "email": user["email"], "role": "user", "token": token})


@route("GET", "profile/edit/([^/]+)")
def get_profile(req, user_id):
    user = req.auth(user_id)
    detail = {k: v for k, v in user.items() if not k.startswith("_")}
    detail["photo_url"] = (f"{req.base}/uploads/photos/{user['photo']}" if user["photo"]
                           else f"{req.base}/static/avatar.png")
    return ok("Profile fetched successfully.", {"detail": detail})


@route("POST", "profile/edit/([^/]+)")
def edit_profile(req, user_id):
    user = req.auth(user_id)
    fields, files = req.form()
    apply_profile(user, validate_profile(fields, user["id"]), files)
    return ok("Profile updated successfully")


@route("POST", "profile/updatephoto")
def update_photo(req):
    fields, files = req.form()
    user = req.auth(fields.get("userid"))
    name, data = files.get("photo", ("", b""))
    if not data:
        raise ApiError(400, "The photo field is required.")
    ext = os.path.splitext(name)[1].lower() or ".jpg"
    ctype = mimetypes.guess_type("x" + ext)[0] or "image/jpeg"
    PHOTOS.pop(user["photo"], None)
    user["photo"], user["updated_at"] = f"{user['id']}_{secrets.token_hex(6)}{ext}", stamp()
    PHOTOS[user["photo"]] = (data, ctype)
    return ok("Profile photo updated successfully.")


@route("POST", "forgotpassword")
def forgot_password(req):
    email = req.query.get("email") or req.form()[0].get("email", "")
    if not email.strip():
        raise ApiError(400, "The email field is required.")
    user = find_user(email)
    if user is None:
        raise ApiError(404, "We can't find a user with that email address.")
    RESETS[user["id"]] = secrets.token_hex(32)
    return ok("We have emailed your password reset link.", {"token": RESETS[user["id"]]})


@route("POST", "resetpassword")
def reset_password(req):
    fields, _ = req.form()
    user = find_user(fields.get("email", ""))
    token = fields.get("token", "")
    if user is None or not token or RESETS.get(user["id"]) != token:
        raise ApiError(400, "This password reset token is invalid.")
    password = fields.get("password", "")
    if not password.strip():
        raise ApiError(400, "The password field is required.")
    if password != fields.get("password_confirmation"):
        raise ApiError(400, "The password confirmation does not match.")
    user["_pw"] = hash_pw(password)
    del RESETS[user["id"]]
    return ok("Your password has been reset.")


@route("POST", "updatepassword")
def update_password(req):
    fields, _ = req.form()
    user = req.auth(fields.get("userid"))
    if not check_pw(fields.get("current_password", ""), user["_pw"]):
        raise ApiError(400, "Current password does not match.")
    if not fields.get("new_password", "").strip():
        raise ApiError(400, "The new password field is required.")
    user["_pw"] = hash_pw(fields["new_password"])
    return ok("Password updated successfully.")


@route("GET", "jobemployers")
def job_employers(req):
    req.auth()
    with_jobs = {j["user_id"] for j in ALL_JOBS}
    companies = [{"name": e["name"], "company": e["company"], "address": e["address"], "logo": None,
                  "company_slug": e["company_slug"]} for e in EMPLOYERS.values() if e["id"] in with_jobs]
    return ok("Employers fetched successfully.", {"companies": {"data": companies}})


@route("GET", "employer/([^/]+)/jobs")
def employer_jobs(req, slug):
    emp = next((e for e in EMPLOYERS.values() if e["company_slug"] == slug), None)
    if emp is None:
        raise ApiError(404, "Employer not found.")
    viewer = req.token_user()  # no auth needed; a valid token only fills applied_at
    return req.page([j for j in ALL_JOBS if j["user_id"] == emp["id"]], viewer["id"] if viewer else 0)


@route("GET", "applied-jobs/([^/]+)")
def applied_jobs(req, user_id):
    user = req.auth(user_id)
    return req.page([JOBS[jid] for jid in reversed(list(APPLIED.get(user["id"], {})))], user["id"])


@route("POST", "applyjob/([^/]+)/([^/]+)")
def apply_job(req, user_id, job_id):
    user = req.auth(user_id)
    job = JOBS.get(int(job_id)) if job_id.isdigit() else None
    if job is None:
        raise ApiError(404, "Job not found.")
    mine = APPLIED.setdefault(user["id"], {})
    if job["id"] in mine:
        raise ApiError(409, "You have already applied for this job.")
    mine[job["id"]] = stamp()
    return ok("Applied successfully")


# ---------------------------------------------------------------- HTTP plumbing
class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, *args): pass

    def do_GET(self): self.dispatch("GET")
    def do_POST(self): self.dispatch("POST")

    def send(self, status, data, ctype):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def send_json(self, status, obj):
        self.send(status, json.dumps(obj).encode(), "application/json; charset=utf-8")

    def dispatch(self, method):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""  # always drain the body (keep-alive)
        url = urlsplit(self.path)
        parts = [unquote(p) for p in url.path.split("/") if p]
        try:
            if method == "GET" and len(parts) == 2 and parts[0] == "static" and parts[1] in STATIC:
                return self.send(200, *STATIC[parts[1]])
            if method == "GET" and len(parts) == 3 and parts[:2] == ["uploads", "photos"] and parts[2] in PHOTOS:
                return self.send(200, *PHOTOS[parts[2]])
            if parts[:2] == ["api", "v1"]:
                path = "/".join(parts[2:])
                for m, pattern, fn in ROUTES:
                    match = pattern.match(path)
                    if m == method and match:
                        query = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
                        with LOCK:
                            result = fn(Request(self, body, query), *match.groups())
                        return self.send_json(200, result)
            raise ApiError(404, "Not found.")
        except ApiError as e:
            self.send_json(e.status, {"success": False, "message": e.message})
        except Exception as e:  # a bug in this stand-in: report it instead of dropping the connection
            traceback.print_exc()
            self.send_json(500, {"success": False, "message": f"Server error: {e}"})


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"READY {server.server_address[1]}", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
