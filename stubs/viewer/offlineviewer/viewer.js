/*
 * Stand-in for the viewer's page renderer (offlineviewer.zip): no layout engine and no fonts.
 * It shows the current page's file in an iframe and calls back the app's bridge (window.android)
 * with values taken from the shown document and from what the app handed it.
 * index.html (fixed layout) and reflow.html (reflowable books) load it and set FIXED.
 *
 * Pages are numbered by play order from 1, one page file per page. A fixed-layout spread shows
 * page n on the left and n + 1 on the right for an even n; page 0 is the blank left half of the
 * first spread.
 *
 * The app starts it with kf_mobile_initbook(book) and init_frame_size(...), in either order:
 *   book = {book_id, user_id, dir: "ltr"|"rtl", spread: "BOTH"|"AUTO"|"NONE",
 *           base_url: URL prefix of the page hrefs, pages: [{page_id, href, smil}] in play order
 *           (smil: media-overlay href or ""), toc: [content_url, ...] in the app's TOC order,
 *           view_page: page to open, offset: reflow scroll offset to restore,
 *           bookmarks: [Bookmarks JSON], highlights: [HighlightsNotes JSON]}
 */

var BOOK = null;
var FRAMES = [];
var CUR = 0;
var ORIENT = 0;
var SPREAD = false;
var MARKS = [];
var HILITES = [];
var SEL = null;
var CUR_HL = null;
var GOTO_ID = null;
var SETTING = null;
var MEDIA_URL = '';
var SAVE_TIMER = null;
var CUR_PAGE_VERTICAL = 'false';
var CUR_PAGE_DIR = 'ltr';

// Names the app sends (Global.HIGHLIGHT_COLOR) to the colours it lists (Global.HIGHLIGHT_COLOR_RGB).
var COLORS = {blue: 'rgba(175,234,240,0.5)', yellow: 'rgba(248,217,158,0.5)', pink: 'rgba(250,198,219,0.5)',
    green: 'rgba(191,228,173,0.5)', purple: 'rgba(211,193,247,0.5)'};
// setDinamicCss("background", n) codes of fixed-layout books.
var BACKGROUNDS = {1: '#989898', 2: '#e8e4d3', 3: '#ffffff', 4: '#303030'};

var AUDIO = new Audio();
var SMIL = [];
var SMIL_AT = 0;
var SMIL_URLS = {};
var AUTO_SMIL = false;
var SMIL_STARTED = false;
var SMIL_PAUSED = false;

/* ---------------- start, pages ---------------- */

function kf_mobile_initbook(book) {
    BOOK = book;
    CUR_PAGE_DIR = book.dir == 'rtl' ? 'rtl' : 'ltr';
    MARKS = (book.bookmarks || []).map(function (m) { return withUrls(m, 'kf_mobile_delbookmark'); });
    HILITES = (book.highlights || []).map(function (h) { return withUrls(h, 'kf_mobile_delhighlight'); });
    android.SetCurrentPageDirection(CUR_PAGE_DIR);
    android.SetTotalPageCount(String(book.pages.length));
    android.SetTocTable(JSON.stringify((book.toc || []).map(function (url) {
        return {page_num: pageOfHref(url)};
    })));
    kf_mobile_getuserbookmark();
    kf_mobile_getuserhilite();
    if (ORIENT) show(book.view_page);
}

// orient: 1 portrait, 2 landscape; refresh: the app re-lays the view out after a rotation.
function init_frame_size(x, y, width, height, orient, refresh) {
    var first = !ORIENT;
    ORIENT = orient;
    if (!BOOK) return;
    if (first || isSpread() != SPREAD) show(first ? BOOK.view_page : CUR);
    if (refresh) android.SetRotateCurrentPageNum(String(CUR));
}

function isSpread() {
    return FIXED && (BOOK.spread == 'BOTH' || (BOOK.spread == 'AUTO' && ORIENT == 2));
}

function page(n) {
    return BOOK.pages[n - 1];
}

function pageOfHref(url) {
    var href = url.split('#')[0];
    for (var i = 0; i < BOOK.pages.length; i++) if (BOOK.pages[i].href == href) return i + 1;
    return 0;
}

function pageOfId(pageId) {
    for (var i = 0; i < BOOK.pages.length; i++) if (BOOK.pages[i].page_id == pageId) return i + 1;
    return 0;
}

function show(n) {
    stopSmil();
    SMIL = [];
    SPREAD = isSpread();
    document.body.className = SPREAD ? 'spread' : '';
    n = Math.min(Math.max(parseInt(n, 10) || 0, 1), BOOK.pages.length);
    if (SPREAD) n -= n % 2;
    CUR = n;
    FRAMES.forEach(function (frame, i) {
        var p = (i == 0 || SPREAD) ? page(n + i) : null;
        frame.page = p ? n + i : 0;
        frame.src = p ? BOOK.base_url + p.href : 'about:blank';
    });
    android.SetCurrentPageNum(String(n));
    smilInfo();
}

function kf_pagenater_goNextPage() {
    show(CUR + (SPREAD ? 2 : 1));
}

function kf_pagenater_goPrevPage() {
    show(CUR - (SPREAD ? 2 : 1));
}

function kf_pagenater_gotoPageNum(n) {
    show(n);
}

function kf_pagenater_gotoPageNumAndId(n, id) {
    GOTO_ID = id;
    show(n);
}

function frameDoc(frame) {
    try {
        return frame.contentDocument && frame.contentDocument.body ? frame.contentDocument : null;
    } catch (e) {
        return null;
    }
}

// A rectangle of a frame's document in the pixels of this page.
function rect(r, frame) {
    var o = frame.getBoundingClientRect();
    return {left: Math.round(r.left + o.left), top: Math.round(r.top + o.top),
        right: Math.round(r.right + o.left), bottom: Math.round(r.bottom + o.top)};
}

function loaded(frame) {
    var doc = frameDoc(frame), p = BOOK && page(frame.page);
    if (!doc || !p) return;
    CUR_PAGE_VERTICAL = String(doc.defaultView.getComputedStyle(doc.documentElement).writingMode.indexOf('vertical') == 0);
    HILITES.forEach(function (h) { if (h.page_id == p.page_id) paint(doc, h); });
    doc.addEventListener('selectionchange', function () {
        clearTimeout(frame.selTimer);
        frame.selTimer = setTimeout(function () { selected(doc, frame); }, 500);
    });
    doc.addEventListener('click', function (e) { tapped(e, frame); }, true);
    doc.addEventListener('contextmenu', function (e) { imageMenu(e, frame); });
    [].forEach.call(doc.querySelectorAll('video'), function (v) {
        v.addEventListener('play', function () { android.OpenVideoPlay(); });
        v.addEventListener('pause', function () { android.CloseVideoPlay(); });
    });
    var target = GOTO_ID && doc.getElementById(GOTO_ID);
    if (target) target.scrollIntoView();
    GOTO_ID = null;
    if (!FIXED) {
        var link = doc.createElement('link');
        link.rel = 'stylesheet';
        link.href = new URL('../css/fonts.css', location.href).href;
        doc.head.appendChild(link);
        applySetting(doc);
        if (BOOK.offset) doc.defaultView.scrollTo(0, BOOK.offset);
        BOOK.offset = 0;
        doc.addEventListener('scroll', function () {
            clearTimeout(SAVE_TIMER);
            SAVE_TIMER = setTimeout(AppSaveLastPageInfo, 500);
        });
        AppSaveLastPageInfo();
    }
}

/* ---------------- reading position, page info ---------------- */

function AppSaveLastPageInfo() {
    var doc = frameDoc(FRAMES[0]), total = BOOK.pages.length;
    android.SaveLastPageInfo(JSON.stringify({p_page_num: CUR, readmarkType: 'scroll',
        readmarkOffset: doc ? Math.round(doc.defaultView.scrollY) : 0,
        read_per: total ? Math.round(CUR * 100 / total) : 0}));
}

function AppSetPageInfo() {
    android.SetPageInfo(JSON.stringify({total_page: BOOK.pages.length}));
}

/* ---------------- settings ---------------- */

function setDinamicCss(name, value) {
    if (name == 'background') document.body.style.background = BACKGROUNDS[value] || '';
}

function setSetting(theme, fontSize, fontFamily, lineSpace) {
    SETTING = {theme: theme, fontSize: fontSize, fontFamily: fontFamily, lineSpace: lineSpace};
    FRAMES.forEach(function (frame) {
        var doc = frameDoc(frame);
        if (doc) applySetting(doc);
    });
}

// The theme-* classes are in css/fonts.css (made from fonts_form.css).
function applySetting(doc) {
    if (!SETTING) return;
    var body = doc.body;
    body.className = (body.className.replace(/\s*theme-\w+/g, '') + ' ' + SETTING.theme).trim();
    body.style.fontSize = SETTING.fontSize + 'em';
    body.style.fontFamily = SETTING.fontFamily || '';
    body.style.lineHeight = SETTING.lineSpace;
}

/* ---------------- selection, context menus ---------------- */

function selected(doc, frame) {
    var s = doc.getSelection();
    if (!s || s.isCollapsed || !s.rangeCount) return;
    var r = s.getRangeAt(0), box = rect(r.getBoundingClientRect(), frame);
    SEL = {doc: doc, range: r.cloneRange(), page: frame.page, frame: frame};
    var pos = JSON.parse(SetSelectToolPos());
    pos.v = CUR_PAGE_VERTICAL;
    pos.d = CUR_PAGE_DIR;
    android.SetSelectToolPos(JSON.stringify(pos));
    android.OpenContextMenu(JSON.stringify({seltext: encodeURIComponent(r.toString()),
        top: box.top, left: box.left, right: box.right, bottom: box.bottom}));
}

// Start and end markers of the last selection: the first and the last line box.
function SetSelectToolPos() {
    var list = SEL ? SEL.range.getClientRects() : [];
    if (!list.length) return '{}';
    var a = rect(list[0], SEL.frame), b = rect(list[list.length - 1], SEL.frame);
    return JSON.stringify({s_x: a.left, s_y: a.top, s_h: a.bottom - a.top,
        e_x: b.right, e_y: b.bottom, e_h: b.bottom - b.top});
}

// Clears the visible selection; SEL stays for a highlight or memo asked for afterwards.
function RemoveRangeSelector() {
    if (SEL) SEL.doc.getSelection().removeAllRanges();
}

function tapped(e, frame) {
    var span = e.target.closest('.kf-hl'), a = e.target.closest('a');
    if (span) {
        var h = find(HILITES, span.getAttribute('data-id')), box = rect(span.getBoundingClientRect(), frame);
        if (!h) return;
        CUR_HL = h.obj_id;
        android.ModifyContextMenu(JSON.stringify({seltext: h.view_text, memotext: h.memo || '',
            left: box.left, right: box.right, top: box.top, bottom: box.bottom,
            hlcolor: h.color, objtype: h.obj_type}));
    } else if (a && a.getAttribute('epub:type') == 'noteref') {
        var note = a.ownerDocument.getElementById((a.getAttribute('href') || '').split('#')[1]);
        if (!note) return;
        android.openFootNote(JSON.stringify({text: encodeURIComponent(note.innerHTML)}));
    } else {
        return;
    }
    e.preventDefault();
}

function imageMenu(e, frame) {
    var img = e.target;
    if (img.tagName != 'IMG') return;
    var box = rect(img.getBoundingClientRect(), frame);
    android.OpenImageContextMenu(JSON.stringify({top: box.top, left: box.left, right: box.right,
        bottom: box.bottom, height: img.naturalHeight, width: img.naturalWidth, src: img.src,
        id: FIXED ? frame.id : img.id}));
    e.preventDefault();
}

/* ---------------- highlights and memos ---------------- */

function find(list, id) {
    return list.filter(function (x) { return x.obj_id == id; })[0];
}

// link_url and del_url are JS calls that the app's lists run as they are.
function withUrls(item, del) {
    item.page_index = pageOfId(item.page_id);
    item.link_url = 'kf_pagenater_gotoPageNum(' + item.page_index + ')';
    item.del_url = del + "('" + item.obj_id + "')";
    return item;
}

// Wraps the text between start_offset and start_offset + length of the body in spans.
function paint(doc, h) {
    var walker = doc.createTreeWalker(doc.body, NodeFilter.SHOW_TEXT), pos = 0, node, parts = [];
    var start = +h.start_offset, end = start + +h.length;
    while ((node = walker.nextNode())) {
        var a = Math.max(start - pos, 0), b = Math.min(end - pos, node.length);
        if (a < b) parts.push([node, a, b]);
        pos += node.length;
    }
    parts.forEach(function (part) {
        var r = doc.createRange(), span = doc.createElement('span');
        r.setStart(part[0], part[1]);
        r.setEnd(part[0], part[2]);
        span.className = 'kf-hl';
        span.setAttribute('data-id', h.obj_id);
        span.style.background = h.color;
        r.surroundContents(span);
    });
}

function spans(id) {
    var list = [];
    FRAMES.forEach(function (frame) {
        var doc = frameDoc(frame);
        if (doc) list = list.concat([].slice.call(doc.querySelectorAll('.kf-hl[data-id="' + id + '"]')));
    });
    return list;
}

// type "H" highlight or "M" memo; color a name of Global.HIGHLIGHT_COLOR.
function kf_mobile_sethighlight(type, memo, color) {
    if (!SEL) return;
    var text = SEL.range.toString(), before = SEL.doc.createRange();
    before.setStart(SEL.doc.body, 0);
    before.setEnd(SEL.range.startContainer, SEL.range.startOffset);
    var h = withUrls({obj_id: 'hl_' + SEL.page + '_' + Date.now(), obj_type: type == 'M' ? 'memo' : 'highlight',
        color: COLORS[color] || color, memo: encodeURIComponent(memo || ''), view_text: encodeURIComponent(text),
        page_id: page(SEL.page).page_id, book_id: BOOK.book_id, start_offset: before.toString().length,
        length: text.length, offset: 0, insert_date: String(Date.now())}, 'kf_mobile_delhighlight');
    HILITES.push(h);
    RemoveRangeSelector();
    paint(SEL.doc, h);
    SEL = null;
    kf_mobile_getuserhilite();
}

function kf_mobile_chgcolor(color) {
    var h = find(HILITES, CUR_HL);
    if (!h) return;
    h.color = COLORS[color] || color;
    spans(h.obj_id).forEach(function (span) { span.style.background = h.color; });
    kf_mobile_getuserhilite();
}

function kf_mobile_chgmemo(memo) {
    var h = find(HILITES, CUR_HL);
    if (!h) return;
    h.memo = encodeURIComponent(memo);
    kf_mobile_getuserhilite();
}

// id: the highlight to delete (a list's del_url); without it the one tapped last.
function kf_mobile_delhighlight(id) {
    id = id || CUR_HL;
    HILITES = HILITES.filter(function (h) { return h.obj_id != id; });
    spans(id).forEach(function (span) {
        while (span.firstChild) span.parentNode.insertBefore(span.firstChild, span);
        span.parentNode.removeChild(span);
    });
    kf_mobile_getuserhilite();
}

function kf_mobile_getuserhilite() {
    android.Getuserhilite(JSON.stringify(HILITES));
}

/* ---------------- bookmarks ---------------- */

function markOf(n) {
    var p = page(n);
    return p ? MARKS.filter(function (m) { return m.page_id == p.page_id; })[0] : null;
}

function pageText(n) {
    var frame = FRAMES.filter(function (f) { return f.page == n; })[0], doc = frame && frameDoc(frame);
    return doc ? doc.body.textContent.replace(/\s+/g, ' ').trim().substring(0, 50) : '';
}

// side: "full", "left" (the page shown on the left) or "right" (the page after it).
function addBookmark(side) {
    var n = side == 'right' ? CUR + 1 : CUR, p = page(n);
    if (!p || markOf(n)) return;
    MARKS.push(withUrls({obj_id: 'bm_' + n + '_' + Date.now(), page_id: p.page_id, book_id: BOOK.book_id,
        user_id: BOOK.user_id, bookmark_kind: side, bookmark_text: encodeURIComponent(pageText(n)),
        color: '', offset: 0, insert_date: String(Date.now())}, 'kf_mobile_delbookmark'));
    kf_mobile_getuserbookmark();
}

function removeBookmark(side) {
    var m = markOf(side == 'right' ? CUR + 1 : CUR);
    if (m) kf_mobile_delbookmark(m.obj_id);
}

function kf_mobile_delbookmark(id) {
    MARKS = MARKS.filter(function (m) { return m.obj_id != id; });
    kf_mobile_getuserbookmark();
    bookmarkPageCheck();
}

// 1 marked, 0 not marked, -1 no page there.
function bookmarkPageCheck() {
    function state(n) { return page(n) ? (markOf(n) ? 1 : 0) : -1; }
    android.BookmarkPageCheck(JSON.stringify(SPREAD ? {left: state(CUR), right: state(CUR + 1)} : {full: state(CUR)}));
}

function kf_mobile_getuserbookmark() {
    android.Getuserbookmark(JSON.stringify(MARKS));
}

/* ---------------- SMIL read-aloud ---------------- */

// The prefix that serves the book's media instead of base_url.
function setMediaUrl(url) {
    MEDIA_URL = url;
}

function smilUrl(p) {
    return p && p.smil ? BOOK.base_url + p.smil : '';
}

function smilInfo() {
    SMIL_URLS = {left: smilUrl(page(CUR)), right: SPREAD ? smilUrl(page(CUR + 1)) : ''};
    if (FIXED) {
        android.GetSmilInfoForFixed(JSON.stringify({leftSmilPath: SMIL_URLS.left, rightSmilPath: SMIL_URLS.right}));
    } else {
        android.GetSmilInfoForReflow(JSON.stringify({smilPath: SMIL_URLS.left}));
    }
}

function smilEntry(d, base) {
    var url = new URL(d.src, base).href;
    return {id: d.id, begin: parseFloat(d.begin) || 0, end: parseFloat(d.end),
        url: MEDIA_URL ? url.replace(BOOK.base_url, MEDIA_URL) : url};
}

// list: [{ids, data: [{id, begin, end, src}], kind: "left"|"right"}], an entry may be null.
function initSmilInfoForFixed(list) {
    SMIL = [];
    list.forEach(function (s) {
        if (s) s.data.forEach(function (d) { SMIL.push(smilEntry(d, SMIL_URLS[s.kind])); });
    });
}

// list: [[{id, begin, end, src}], [ids]].
function initSmilInfoForReflow(list) {
    SMIL = (list[0] || []).map(function (d) { return smilEntry(d, SMIL_URLS.left); });
}

function smilMark(id) {
    FRAMES.forEach(function (frame) {
        var doc = frameDoc(frame);
        if (!doc) return;
        [].forEach.call(doc.querySelectorAll('.kf-smil'), function (el) {
            el.classList.remove('kf-smil');
            el.style.backgroundColor = '';
        });
        var el = id && doc.getElementById(id);
        if (el) {
            el.classList.add('kf-smil');
            el.style.backgroundColor = 'rgba(255,235,59,0.5)';
        }
    });
}

function playEntry(i) {
    var e = SMIL[i];
    SMIL_AT = i;
    if (!e) {
        stopSmil();
        if (AUTO_SMIL) kf_pagenater_goNextPage();
        android.SetSmilTerminate('end');
        return;
    }
    smilMark(e.id);
    if (AUDIO.src != e.url) AUDIO.src = e.url;
    AUDIO.currentTime = e.begin;
    AUDIO.play();
}

AUDIO.ontimeupdate = function () {
    var e = SMIL[SMIL_AT];
    if (SMIL_STARTED && !SMIL_PAUSED && e && AUDIO.currentTime >= e.end) playEntry(SMIL_AT + 1);
};

AUDIO.onended = function () {
    if (SMIL_STARTED && !SMIL_PAUSED) playEntry(SMIL_AT + 1);
};

function playSmil() {
    if (!SMIL.length || (SMIL_STARTED && !SMIL_PAUSED)) return;
    if (SMIL_PAUSED) {
        SMIL_PAUSED = false;
        AUDIO.play();
    } else {
        SMIL_STARTED = true;
        playEntry(0);
    }
    android.ChangeSmilBtn('true');
}

function pauseSmil() {
    AUDIO.pause();
    SMIL_PAUSED = SMIL_STARTED;
    android.ChangeSmilBtn('false');
}

function setAutoSmil(on) {
    AUTO_SMIL = on;
}

function stopSmil() {
    AUDIO.pause();
    SMIL_STARTED = false;
    SMIL_PAUSED = false;
    smilMark(null);
}

function terminateSmil() {
    stopSmil();
}

function isSmilPlay() {
    android.isSmilPlay(String(SMIL_STARTED));
}

function isSmilStarted() {
    android.isSmilStarted(String(SMIL_STARTED));
}

function isSmilPause() {
    android.isSmilPause(String(SMIL_PAUSED));
}

function isSmilPaused() {
    android.isSmilPaused(String(SMIL_PAUSED));
}

FRAMES = [].slice.call(document.getElementsByTagName('iframe'));
FRAMES.forEach(function (frame) {
    frame.onload = function () { loaded(frame); };
});
