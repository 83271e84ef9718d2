/*
 * Builds one large object graph in its constructor from a ComponentConfig, an AdsComponent2, an
 * AppContext, a lifecycle object and an adapter, and keeps many intermediate results in public
 * final fields so later constructor arguments and the getters can reach them. Many values are
 * wrapped by Providers.b, and several groups of them are first gathered into a pair of lists and
 * handed to ac2. Order matters throughout: each object can receive only fields and locals assigned
 * above it. The cycle between settings and the five objects built from w0 is broken by creating w0
 * empty and binding it once settings exists. After construction, createSession assembles a br0
 * from held state, and the four getters read results through F0, w0, E0 and C0.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every field is final and assigned exactly once in the constructor; w0 is the one whose contents
 * are changed after creation, through its field a.
 */
public final class AppComponent4 extends go0 {
    public final AdsComponent2 ads;
    public final ComponentConfig config;
    public final u2.k1_2 callbacks;
    public final ReaderHolder D;
    public final WriterHolder C;
    public final cc2 g0;
    public final cc2 h0;
    public final cc2 i0;
    public final cc2 j0;
    public final cc2 k0;
    public final cc2 l0;
    public final cc2 m;
    public final cc2 m0;
    public final Registry n;
    public final cc2 n0;
    public final qn0 o;
    public final cc2 o0;
    public final cc2 p;
    public final cc2 p0;
    public final rn0 q;
    public final cc2 q0;
    public final cc2 r;
    public final cc2 r0;
    public final cc2 s;
    public final cc2 s0;
    public final cc2 t;
    public final cc2 t0;
    public final cc2 u;
    public final cc2 u0;
    public final cc2 v;
    public final cc2 v0;
    public final cc2 w;
    public final DeferredRef w0;
    public final cc2 x;
    public final cc2 x0;
    public final cc2 y;
    public final cc2 y0;
    public final cc2 z;
    public final cc2 z0;
    public final ProviderHolder providerHolder;
    public final cc2 A;
    public final cc2 A0;
    public final cc2 B;
    public final cc2 B0;
    public final androidx.lifecycle.p_2 lifecycle;
    public final cc2 C0;
    public final cc2 D0;
    public final cc2 E;
    public final cc2 E0;
    public final cc2 F;
    public final cc2 F0;
    public final cc2 G;
    public final cc2 H;
    public final cc2 I;
    public final cc2 J;
    public final cc2 K;
    public final cc2 L;
    public final cc2 M;
    public final cc2 N;
    public final cc2 O;
    public final cc2 P;
    public final cc2 Q;
    public final cc2 R;
    public final cc2 S;
    public final cc2 T;
    public final cc2 U;
    public final cc2 V;
    public final cc2 W;
    public final cc2 X;
    public final cc2 Y;
    public final cc2 Z;
    public final cc2 a0;
    public final cc2 b0;
    public final cc2 c0;
    public final cc2 d0;
    public final cc2 e0;
    public final cc2 f0;

    /**
     * The arguments are kept in config, ads, lifecycle and callbacks for createSession and the
     * wiring below, while app is used only to build n, C, D and the pf0 store.
     */
    public AppComponent4(
            ComponentConfig configVal,
            AdsComponent2 adsVal,
            AppContext app,
            androidx.lifecycle.p_2 activityVal,
            u2.k1_2 adapter) {
        this.config = configVal;
        this.ads = adsVal;
        // Created before any provider because y, e0 and the fe0 events object all take this same
        // holder.
        this.providerHolder = new ProviderHolder(5);
        this.lifecycle = activityVal;
        this.callbacks = adapter;
        // This configuration value is read only here, to build m.
        cc2 file = configVal.u0;
        this.m = Providers.b(new sa0(file, 2));
        // n, o, p, q and r form a chain: n and o feed p, p feeds q, and the adapter together with
        // q feeds r, which is then reused by s, hint, carousel and q0.
        this.n = new Registry(app);
        this.o = new qn0(adapter);
        this.p = Providers.b(new mg0(this.n, this.o, 2));
        this.q = new rn0(this.p);
        this.r = Providers.b(new pn0(adapter, this.q));
        // s combines configVal.h, r and j_2.p, and is shared by the next two providers, t and u.
        cc2 jsonCodec =
                Providers.b(new zc0(configVal.h, this.r, j_2.p, 0));
        this.s = jsonCodec;
        cc2 req = Providers.b(new tc0(configVal.g, jsonCodec, 0));
        this.t = req;
        cc2 client = Providers.b(new xc0(jsonCodec, this.m, l_2.m, 0));
        this.u = client;
        // v joins m, t and u with configVal.m and configVal.o; it is reused later by hint,
        // carousel, q0 and the on0 appInit object.
        cc2 repo =
                Providers.b(new wc0(
                        this.m, req, configVal.m, client, configVal.o, 0));
        this.v = repo;
        cc2 hint =
                Providers.b(new c10(repo, ta.l, this.r, 1));
        this.w = hint;
        // x is shared by y just below and by e0 much later, both of which also take
        // providerHolder.
        cc2 dispatcher =
                Providers.b(new c10(adsVal.C, this.n, configVal.t0, 4));
        this.x = dispatcher;
        this.y = Providers.b(new xg0(this.providerHolder, dispatcher, 0));

        int ignored = ac2.c;
        // each set binding is built from its single providers and its collection providers
        List sdkInitItems = new ArrayList<>(1);
        // In every group in this constructor the list capacities equal the number of add calls,
        // here one item and three sets, so adding an entry means raising the capacity as well.
        List sdkInitSets = new ArrayList<>(3);
        sdkInitSets.add(adsVal.l1);
        sdkInitSets.add(adsVal.m1);
        sdkInitSets.add(hint);
        sdkInitItems.add(this.y);
        // z is passed on only to the sg0 auth object.
        cc2 sdkInit = Providers.b(new vb0(new ac2(sdkInitItems, sdkInitSets), 1));

        this.z = sdkInit;
        // A is one of the most reused values, feeding B, O, U, V, c0, h0, m0 and auth, most of
        // them together with configVal.m.
        this.A = Providers.b(ta.i);
        this.B = Providers.b(new w80(this.A, configVal.m, 2));
        // C and D both take app; C goes to I, tags, savedVideos and auth, while D, also held as
        // prefs, goes to H, policy and C0.
        this.C = new WriterHolder(app);
        this.D = new ReaderHolder(app);
        ReaderHolder prefs = this.D;
        this.E = Providers.b(new pb0(configVal.g, 3));
        this.F = Providers.b(x_2.j);
        // G needs E and F built first; H then combines G with prefs, n and adsVal.e.
        this.G = Providers.b(
                new gc0(configVal.g, configVal.d0, this.E, this.F, configVal.e0, configVal.k));
        this.H = Providers.b(new sa1(
                configVal.Q, configVal.R, this.n, prefs, this.G, adsVal.e, 1));

        // Both objects take the lifecycle argument with different leading numbers and are used
        // only as arguments of I.
        xk0 pixelverse = new xk0(2, activityVal);
        af0 screen = new af0(1, activityVal);

        this.I = Providers.b(new nc0(
                configVal.g,
                configVal.m,
                configVal.k,
                this.C,
                this.n,
                adsVal.U0,
                this.H,
                pixelverse,
                screen,
                configVal.O,
                adsVal.X0,
                configVal.m0,
                adsVal.e,
                adsVal.q1));
        mg0 feedItem = new mg0(this.I, ta.l, 0);
        this.J = Providers.b(new d90(this.n, configVal.b0, 1));
        tc0 feedTail = new tc0(this.J, ta.l, 3);

        // The feed group has four items, two from this component, and two sets from adsVal; its
        // result K goes to g0, C0 and F0.
        List feedItems = new ArrayList<>(4);
        List feedSets = new ArrayList<>(2);
        feedItems.add(adsVal.n1);
        feedSets.add(adsVal.o1);
        feedSets.add(adsVal.p1);
        feedItems.add(this.B);
        feedItems.add(feedItem);
        feedItems.add(feedTail);
        this.K = Providers.b(new ib0(new ac2(feedItems, feedSets), 3));

        // tags (L) and savedVideos (M) share five of their inputs, and L and M are combined again
        // in N, video, input and n0.
        cc2 tags =
                Providers.b(new rr0(
                        configVal.g,
                        configVal.l0,
                        configVal.S,
                        this.C,
                        this.n,
                        configVal.Q,
                        1));
        this.L = tags;
        cc2 savedVideos =
                Providers.b(new qy0(
                        configVal.g,
                        configVal.l0,
                        this.C,
                        this.n,
                        configVal.Q,
                        configVal.l,
                        adsVal.j));
        this.M = savedVideos;
        this.N = Providers.b(new le0(tags, ta.l, savedVideos, 1));
        cc2 nativeAd =
                Providers.b(new ug0(this.A, configVal.m, 0));
        this.O = nativeAd;
        cc2 sponsored =
                Providers.b(new uf0(configVal.f0, adsVal.d, 1));
        this.P = sponsored;
        // Q wraps sponsored with ta.l and is added to the post group as a set rather than as an
        // item.
        this.Q = Providers.b(new vf0(sponsored, ta.l, 1));
        lg0 comment = new lg0(this.I, ta.l, 0);

        // The post group holds five items and three sets; R is reused by appInit, C0 and F0.
        List postItems = new ArrayList<>(5);
        List postSets = new ArrayList<>(3);
        postItems.add(adsVal.r1);
        postItems.add(adsVal.s1);
        postSets.add(adsVal.t1);
        postSets.add(adsVal.u1);
        postItems.add(this.N);
        postItems.add(this.O);
        postSets.add(this.Q);
        postItems.add(comment);
        this.R = Providers.b(new ib0(new ac2(postItems, postSets), 2));
        cc2 carousel =
                Providers.b(new yc0(this.v, ta.l, this.r, 0));
        this.S = carousel;
        cc2 video = Providers.b(new c10(this.L, ta.l, this.M, 3));
        this.T = video;
        cc2 adRewarded = Providers.b(new mg0(this.A, configVal.m, 1));
        this.U = adRewarded;
        cc2 adInterstitial =
                Providers.b(new uf0(this.A, configVal.m, 2));
        this.V = adInterstitial;

        // W feeds inApp here and is passed directly to settings near the end.
        this.W = Providers.b(ik.j);
        mo0 inApp = new mo0(this.W, ta.l, 0);

        // The fullscreen group also receives n; its result X is wrapped again by uf0 before
        // entering the item group below.
        List fullscreenItems = new ArrayList<>(2);
        List fullscreenSets = new ArrayList<>(1);
        fullscreenSets.add(this.ads.z1);
        fullscreenItems.add(adInterstitial);
        fullscreenItems.add(inApp);
        this.X = Providers.b(new v10(new ac2(fullscreenItems, fullscreenSets), this.n, 3));
        uf0 full = new uf0(this.X, ta.l, 0);
        ng0 banner = new ng0(this.I, ta.l, 0);
        // scope is one of the most widely passed locals, reaching Y, appInit, deeplink, billing,
        // x0 through B0 and settings.
        po0 scope = new po0(activityVal);

        this.Y = Providers.b(new ip0(scope, this.q, this.config.m));

        // yg0 is also used for e0, with the holder and x instead of the adapter and Y and a
        // trailing 0 instead of 2.
        yg0 ad2 = new yg0(adapter, this.Y, 2);

        // Seven items and three sets, mixing ads entries with this component's providers; the
        // result Z goes into appInit.
        List itemEntries = new ArrayList<>(7);
        List itemSets = new ArrayList<>(3);
        itemEntries.add(this.ads.v1);
        itemEntries.add(this.ads.w1);
        itemSets.add(this.ads.x1);
        itemSets.add(this.ads.y1);
        itemSets.add(carousel);
        itemEntries.add(video);
        itemEntries.add(adRewarded);
        itemEntries.add(full);
        itemEntries.add(banner);
        itemEntries.add(ad2);
        this.Z = Providers.b(new li0(0, new ac2(itemEntries, itemSets)));

        this.a0 = Providers.b(new vf0(this.n, this.config.R, 2));
        v10 adStart = new v10(this.a0, ta.l, 2);

        List startItems = new ArrayList<>(1);
        List startSets = new ArrayList<>(1);
        startSets.add(this.ads.A1);
        startItems.add(adStart);
        this.b0 = Providers.b(new ib0(new ac2(startItems, startSets), 4));
        cc2 sponsor =
                Providers.b(new wg0(this.A, this.config.m, 0));
        this.c0 = sponsor;
        List sponsorItems = new ArrayList<>(1);
        List sponsorSets = new ArrayList<>(1);
        sponsorSets.add(this.ads.B1);
        sponsorItems.add(sponsor);
        // d0 reaches appInit and F0, so both depend on the sponsor group.
        this.d0 = Providers.b(new tf0(2, new ac2(sponsorItems, sponsorSets)));
        this.e0 = Providers.b(new yg0(this.providerHolder, this.x, 0));

        d90 attribution = new d90(this.I, ta.l, 2);

        // Six items and four sets; the result f0 is passed on only to auth.
        List debugItems = new ArrayList<>(6);
        List debugSets = new ArrayList<>(4);
        debugItems.add(this.ads.C1);
        debugSets.add(this.ads.D1);
        debugItems.add(this.ads.E1);
        debugItems.add(this.ads.F1);
        debugSets.add(this.ads.G1);
        debugSets.add(this.ads.H1);
        debugSets.add(this.ads.I1);
        debugItems.add(this.ads.J1);
        debugItems.add(this.e0);
        debugItems.add(attribution);
        this.f0 = Providers.b(new c3.t_2(new ac2(debugItems, debugSets), 3));
        // g0 derives from the feed result K and reaches the ui group only through the fe0 events
        // object.
        this.g0 = Providers.b(new tf0(0, this.K));
        fe0 events = new fe0(this.providerHolder, this.g0, 2);
        this.h0 = Providers.b(new ng0(this.A, this.config.m, 1));

        List uiItems = new ArrayList<>(2);
        List uiSets = new ArrayList<>(1);
        uiSets.add(this.ads.L1);
        uiItems.add(events);
        uiItems.add(this.h0);
        this.i0 = Providers.b(new jg0(new ac2(uiItems, uiSets), 1));

        // Groups with nothing on one side use Collections.emptyList, which is immutable, so an
        // entry added to that side later needs a real list instead.
        List sessionItems = Collections.emptyList();
        List sessionSets = new ArrayList<>(1);
        sessionSets.add(this.ads.M1);
        this.j0 = Providers.b(new im0(new ac2(sessionItems, sessionSets)));
        cc2 input = Providers.b(new zc0(this.L, ta.l, this.M, 2));
        this.k0 = input;
        List toastItems = new ArrayList<>(1);
        List toastSets = Collections.emptyList();
        toastItems.add(input);
        this.l0 = Providers.b(new tf0(1, new ac2(toastItems, toastSets)));
        this.m0 = Providers.b(new lg0(this.A, this.config.m, 1));
        tc0 offline = new tc0(this.I, ta.l, 1);
        List repositoryItems = new ArrayList<>(2);
        List repositorySets = new ArrayList<>(1);
        repositorySets.add(this.ads.N1);
        repositoryItems.add(this.m0);
        repositoryItems.add(offline);
        // repositories is not wrapped by Providers.b; it is handed unwrapped to ii0 together with
        // the folder group.
        hi0 repositories = new hi0(new ac2(repositoryItems, repositorySets));
        this.n0 = Providers.b(new vg0(this.L, ta.l, this.M, 0));
        List folderItems = new ArrayList<>(1);
        List folderSets = Collections.emptyList();
        folderItems.add(this.n0);
        this.o0 = Providers.b(new ii0(
                repositories, new ac2(folderItems, folderSets), ta.l, this.config.k, 0));

        // store is shared by policy and by x0, y0 and z0.
        pf0 store = new pf0(app);
        wh0 policy = new wh0(this.n, store, this.ads.P, this.D, this.ads.f);

        List pageItems = new ArrayList<>(1);
        List pageSets = new ArrayList<>(1);
        pageSets.add(this.ads.P1);
        pageItems.add(this.ads.Q1);
        yi0 exports = new yi0(new ac2(pageItems, pageSets));

        // auth gathers C, n, z, f0, policy, A and exports, and is passed on only to settings.
        sg0 auth = new sg0(
                this.C, this.n, this.z, this.f0,
                this.ads.O1, policy, this.A, exports);

        // ids reaches profile, appInit, update and trial, so all four see the same tn0.
        tn0 ids = new tn0(adapter);
        cc2 profile = Providers.b(new lg0(
                ids, this.config.o, 3));
        this.p0 = profile;

        this.q0 = Providers.b(new e10(this.v, ta.l, this.r, 1));
        List metadataItems = Collections.emptyList();
        List metadataSets = new ArrayList<>(2);
        metadataSets.add(this.ads.R1);
        metadataSets.add(this.q0);
        // The metadata group has no items and two sets, with q0 derived from v and r; its result
        // r0 is passed to appInit.
        cc2 controls =
                Providers.b(new rl0(this.ads.C, new ac2(metadataItems, metadataSets), this.n));
        this.r0 = controls;

        // appInit takes eighteen arguments and is wrapped into s0 only afterward; withState then
        // wraps s0 and feeds both update and settings.
        on0 appInit = new on0(
                adsVal.C, adsVal.j0, this.o, ids, scope, configVal.O,
                this.Z, this.R, this.d0, this.n, configVal.h, adsVal.d,
                this.v, profile, configVal.o, controls, configVal.R,
                adsVal.e);
        this.s0 = Providers.b(appInit);

        sn0 withState = new sn0(this.s0);
        cc2 theme =
                Providers.b(new ug0(configVal.h, j_2.p, 1));
        this.t0 = theme;
        // u0 feeds update here and E0 at the end, tying getHistory to this value.
        cc2 adjust =
                Providers.b(new un0(
                        theme,
                        configVal.m,
                        adsVal.C,
                        configVal.o));
        this.u0 = adjust;

        // update and trial both start from adsVal.Y0 and ids; trial uses v10 with a trailing 4,
        // where the fullscreen group used 3 and adStart used 2.
        zo0 update = new zo0(adsVal.Y0, ids, adjust, withState);
        v10 trial =
                new v10(adsVal.Y0, ids, 4);
        wn0 deeplink = new wn0(scope);

        // checkout is built from deeplink, which holds scope, and reaches both billing and
        // settings.
        cc2 checkout =
                Providers.b(new pb0(deeplink, 1));
        this.v0 = checkout;
        // billing is shared by B0 and settings.
        to0 billing =
                new to0(
                        configVal.d0,
                        adsVal.d,
                        this.q,
                        scope,
                        update,
                        trial,
                        configVal.m,
                        checkout);
        // Created empty because x0, y0, z0, A0 and B0 need it before settings can exist, yet
        // settings itself takes all five.
        this.w0 = new DeferredRef();
        this.x0 = Providers.b(new xq0(store, this.w0, scope));
        this.y0 = Providers.b(
                new e10(store, this.w0, scope, 2));
        this.z0 = Providers.b(
                new ar0(store, this.w0, scope, configVal.S, 0));
        this.A0 = Providers.b(new uq0(this.w0, scope, 0));
        this.B0 = Providers.b(new cl(configVal.g, scope, billing, this.w0, 2));
        oo0 declarations = new oo0(configVal.g, adsVal.d);

        // settings takes nineteen arguments and is stored in no field; it is reachable only
        // through w0 and getSettings.
        cc2 settings = Providers.b(new co0(
                auth,
                configVal.m,
                scope,
                withState,
                billing,
                this.q,
                adsVal.j0,
                this.x0,
                this.y0,
                this.z0,
                this.A0,
                this.B0,
                declarations,
                configVal.O,
                configVal.h,
                configVal.g,
                checkout,
                this.W,
                configVal.A0));
        // the deferred provider may be bound only once
        if (this.w0.a != null) {
            throw new IllegalStateException();
        }
        // Binding after x0 through B0 have been built closes the cycle; those five objects can
        // reach settings only through w0 once this assignment has run.
        this.w0.a = settings;

        // C0 and F0 receive the same first five arguments; C0 adds n and D, while F0 adds d0.
        this.C0 = Providers.b(new lr0(
                this.R,
                this.K,
                adsVal.S1,
                this.i0,
                adsVal.K1,
                this.n,
                this.D,
                0));
        this.D0 = Providers.b(new wg0(adsVal.C, this.n, 1));
        // E0 combines configVal.m, u0 and D0, so D0 must be assigned on the line above.
        this.E0 = Providers.b(new ch0(configVal.m, this.u0, this.D0, 1));
        this.F0 = Providers.b(new rr0(
                this.R,
                this.K,
                adsVal.S1,
                this.i0,
                adsVal.K1,
                this.d0,
                0));
    }

    /**
     * Each value read from a held object is cast to the type br0 expects, so a value of another
     * type fails here with a ClassCastException.
     */
    public final br0 createSession() {
        lo0 loader = (lo0) ads.a.h;
        l_2.D(loader);
        fo0 owner = (fo0) lifecycle.h;
        l_2.D(owner);
        kr0 listener = (kr0) callbacks.i;
        l_2.D(listener);
        // Unlike the other providers, B0 is passed through Providers.a rather than read with e.
        ob2 lazyTask = Providers.a(B0);
        return new br0(loader, owner, listener, lazyTask);
    }

    /**
     * The getters read an already built provider and cast the result; a value of another type
     * throws ClassCastException at the cast.
     */
    public final pr0 getFeed() {
        return (pr0) F0.e();
    }

    /**
     * Goes through w0 rather than a field, since settings is bound into w0 only at the end of the
     * constructor.
     */
    public final bo0 getSettings() {
        return (bo0) w0.e();
    }

    public final pq0 getHistory() {
        return (pq0) E0.e();
    }

    public final hr0 getDownloads() {
        return (hr0) C0.e();
    }
}
