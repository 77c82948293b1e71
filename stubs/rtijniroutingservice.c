/*
 * Stand-in for the maker's native routing service library (rtijniroutingservice), which can't be
 * had here. It routes no data: it keeps the state that the Java calls set and read, so that every
 * public call of RoutingServiceProperty and RoutingService runs end to end.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PROP(type, m) JNIEXPORT type JNICALL Java_com_lornevex_routingservice_RoutingServiceProperty_RoutingServiceProperty_1##m
#define SVC(type, m) JNIEXPORT type JNICALL Java_com_lornevex_routingservice_RoutingService_RoutingService_1##m
#define NSTR 5
#define NINT 5
#define NBOOL 6
#define INFO_BIT 4 /* the bit that RoutingService.LOG_VERBOSITY_INFO adds */

static const char *str_fields[NSTR] = {"service_name", "cfg_file", "application_name",
    "transformation_search_path", "license_file_name"};
static const char *int_fields[NINT] = {"service_verbosity", "dds_verbosity", "domain_id_base",
    "administration_domain_id", "monitoring_domain_id"};
static const char *bool_fields[NBOOL] = {"dont_start_service", "enable_administration",
    "enable_monitoring", "skip_default_files", "identify_execution", "use_42e_alignment"};

typedef struct {
    char *strs[NSTR];
    char **cfg;
    jint ncfg; /* -1 when cfg_strings is null */
    jint ints[NINT];
    jboolean bools[NBOOL];
} Property;

typedef struct Entity {
    char *name, *type;
    struct Entity *next;
} Entity;

typedef struct {
    char *name;
    jint verbosity;
    int started;
    Entity *entities;
} Service;

static void fail(JNIEnv *env, const char *code, const char *fmt, const char *arg) {
    char cls[80], msg[256];
    snprintf(cls, sizeof cls, "com/lornevex/routingservice/infrastructure/RS_RETCODE_%s", code);
    snprintf(msg, sizeof msg, fmt, arg ? arg : "null");
    (*env)->ThrowNew(env, (*env)->FindClass(env, cls), msg);
}

static char *dup_jstring(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static int same(const char *a, const char *b) {
    return a == b || (a && b && !strcmp(a, b));
}

static void clear(Property *p) {
    for (int i = 0; i < NSTR; i++) free(p->strs[i]);
    for (int i = 0; i < p->ncfg; i++) free(p->cfg[i]);
    free(p->cfg);
    memset(p, 0, sizeof *p);
    p->ncfg = -1;
}

PROP(jlong, new)(JNIEnv *env, jclass cls) {
    Property *p = calloc(1, sizeof *p);
    if (!p) fail(env, "NO_MEMORY", "cannot allocate the %s", "property");
    else clear(p);
    return (jlong) p;
}

static void *pointer(JNIEnv *env, jlong ptr, const char *what) {
    if (!ptr) fail(env, "BAD_PARAMETER", "%s pointer is zero", what);
    return (void *) ptr;
}

PROP(void, delete)(JNIEnv *env, jclass cls, jlong ptr) {
    Property *p = pointer(env, ptr, "property");
    if (!p) return;
    clear(p);
    free(p);
}

PROP(void, to_1native)(JNIEnv *env, jobject self, jlong ptr) {
    Property *p = pointer(env, ptr, "property");
    jclass c = (*env)->GetObjectClass(env, self);
    if (!p) return;
    clear(p);
    for (int i = 0; i < NSTR; i++)
        p->strs[i] = dup_jstring(env, (*env)->GetObjectField(env, self,
            (*env)->GetFieldID(env, c, str_fields[i], "Ljava/lang/String;")));
    for (int i = 0; i < NINT; i++)
        p->ints[i] = (*env)->GetIntField(env, self, (*env)->GetFieldID(env, c, int_fields[i], "I"));
    for (int i = 0; i < NBOOL; i++)
        p->bools[i] = (*env)->GetBooleanField(env, self, (*env)->GetFieldID(env, c, bool_fields[i], "Z"));
    jobjectArray a = (*env)->GetObjectField(env, self,
        (*env)->GetFieldID(env, c, "cfg_strings", "[Ljava/lang/String;"));
    if (!a) return;
    jint n = (*env)->GetArrayLength(env, a);
    if (!(p->cfg = calloc(n + 1, sizeof *p->cfg))) fail(env, "NO_MEMORY", "cannot allocate the %s", "cfg_strings");
    else p->ncfg = n;
    for (int i = 0; i < p->ncfg; i++)
        p->cfg[i] = dup_jstring(env, (*env)->GetObjectArrayElement(env, a, i));
}

PROP(jboolean, check_1native)(JNIEnv *env, jclass cls, jlong ptr, jlong other) {
    Property *a = pointer(env, ptr, "property"), *b = a ? pointer(env, other, "property") : NULL;
    if (!a || !b) return JNI_FALSE;
    if (a->ncfg != b->ncfg || memcmp(a->ints, b->ints, sizeof a->ints)
            || memcmp(a->bools, b->bools, sizeof a->bools)) return JNI_FALSE;
    for (int i = 0; i < NSTR; i++) if (!same(a->strs[i], b->strs[i])) return JNI_FALSE;
    for (int i = 0; i < a->ncfg; i++) if (!same(a->cfg[i], b->cfg[i])) return JNI_FALSE;
    return JNI_TRUE;
}

static void say(Service *s, const char *what, const char *entity) {
    if (s->verbosity & INFO_BIT)
        fprintf(stderr, "routing service %s: %s%s%s\n", s->name, what, entity ? " " : "", entity ? entity : "");
}

/* the slot that holds the entity called name, or the empty slot at the end of the list */
static Entity **find(Service *s, const char *name) {
    Entity **e = &s->entities;
    while (*e && strcmp((*e)->name, name)) e = &(*e)->next;
    return e;
}

static Entity *free_entity(Entity *e) {
    Entity *next = e->next;
    free(e->name);
    free(e->type);
    free(e);
    return next;
}

SVC(jlong, new)(JNIEnv *env, jclass cls, jlong property) {
    Property *p = pointer(env, property, "property");
    if (!p) return 0;
    if (!p->strs[0] || !*p->strs[0]) {
        fail(env, "BAD_PARAMETER", "%s is null or empty", "service_name");
        return 0;
    }
    Service *s = calloc(1, sizeof *s);
    if (!s || !(s->name = strdup(p->strs[0]))) {
        free(s);
        fail(env, "NO_MEMORY", "cannot allocate the %s", "service");
        return 0;
    }
    s->verbosity = p->ints[0];
    say(s, "created", NULL);
    return (jlong) s;
}

SVC(void, delete)(JNIEnv *env, jclass cls, jlong ptr) {
    Service *s = pointer(env, ptr, "service");
    if (!s) return;
    while (s->entities) s->entities = free_entity(s->entities);
    free(s->name);
    free(s);
}

static void set_started(JNIEnv *env, jlong ptr, int started, const char *what) {
    Service *s = pointer(env, ptr, "service");
    if (!s) return;
    if (s->started == started) fail(env, "ERROR", "service is already %s", what);
    else {
        s->started = started;
        say(s, what, NULL);
    }
}

SVC(void, start)(JNIEnv *env, jclass cls, jlong ptr) {
    set_started(env, ptr, 1, "started");
}

SVC(void, stop)(JNIEnv *env, jclass cls, jlong ptr) {
    set_started(env, ptr, 0, "stopped");
}

SVC(void, create_1entity)(JNIEnv *env, jclass cls, jlong ptr, jstring name, jstring type) {
    Service *s = pointer(env, ptr, "service");
    if (!s) return;
    char *n = dup_jstring(env, name), *t = dup_jstring(env, type);
    Entity **e;
    if (!n || !*n || !t || !*t) fail(env, "BAD_PARAMETER", "entity %s and type must not be null or empty", "name");
    else if (*(e = find(s, n))) fail(env, "ERROR", "entity %s already exists", n);
    else if (!(*e = calloc(1, sizeof **e))) fail(env, "NO_MEMORY", "cannot allocate entity %s", n);
    else {
        (*e)->name = n;
        (*e)->type = t;
        say(s, "entity created", n);
        return;
    }
    free(n);
    free(t);
}

SVC(void, delete_1entity)(JNIEnv *env, jclass cls, jlong ptr, jstring name) {
    Service *s = pointer(env, ptr, "service");
    if (!s) return;
    char *n = dup_jstring(env, name);
    Entity **e = n ? find(s, n) : NULL;
    if (!e || !*e) fail(env, "ERROR", "no entity named %s", n);
    else {
        say(s, "entity deleted", n);
        *e = free_entity(*e);
    }
    free(n);
}

SVC(jstring, get_1configuration)(JNIEnv *env, jclass cls, jlong ptr) {
    Service *s = pointer(env, ptr, "service");
    if (!s) return NULL;
    size_t len = strlen(s->name) + 48;
    for (Entity *e = s->entities; e; e = e->next) len += strlen(e->name) + strlen(e->type) + 12;
    char *buf = malloc(len), *end = buf;
    if (!buf) {
        fail(env, "NO_MEMORY", "cannot allocate the %s", "configuration");
        return NULL;
    }
    end += sprintf(end, "<routing_service name=\"%s\">", s->name);
    for (Entity *e = s->entities; e; e = e->next) end += sprintf(end, "<%s name=\"%s\"/>", e->type, e->name);
    strcpy(end, "</routing_service>");
    jstring r = (*env)->NewStringUTF(env, buf);
    free(buf);
    return r;
}
