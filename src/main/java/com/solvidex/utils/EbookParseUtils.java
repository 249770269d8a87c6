/*
 * Imports an EPUB or PDF file into the app's local library and records it through content
 * providers. fileParse chooses a base folder from the download type. For EPUBs it extracts the
 * archive, loads the package document, and runs the metadata, spine, manifest, TOC and
 * media-overlay steps in that order, because each later step reads values an earlier one stored on
 * the shared BookParse. PDFs skip parsing and get a single synthetic page. prepareBookDirectory
 * moves or deletes the extracted folder before saveBookRecord, savePageEntries and
 * updateThumbnailPlayOrder write the rows, and the last two replace any earlier rows for the same
 * user and book.
 */
package com.solvidex.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.util.Log;

import com.rhk.ebook.R;
import com.solvidex.TABONApplication;
import com.solvidex.db.table.BookShelfTable;
import com.solvidex.db.table.BookTable;
import com.solvidex.db.table.PagesTable;
import com.solvidex.db.table.ThumbnailTable;
import com.solvidex.db.table.TocTable;
import com.solvidex.drm.DrmProfile;
import com.solvidex.epub.EpubReader;
import com.solvidex.model.Book;
import com.solvidex.model.BookParse;
import com.solvidex.model.Page;
import com.solvidex.model.Toc;
import com.solvidex.parser.xml.XmlNavParser;
import com.solvidex.parser.xml.XmlNcxParser;
import com.solvidex.parser.xml.XmlParser;
import com.solvidex.rhk.RHKSDClientApiImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.dom4j.Element;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import rhks.drm.client.RHKSDClientApi;
import rhks.drm.client.tool.XMLTool;

public class EbookParseUtils {

	/**
	 * Tag for every log call in this class.
	 */
	final static public String LOG_TAG = "EbookParseUtils";
	/**
	 * Values for fileParse's downType argument; any other value uses the file's own path without
	 * its extension as the base folder.
	 */
	final static public int TYPE_SIDE_BOOK = 0, TYPE_DOWNLOAD_BOOK = 1, TYPE_SIDE_PDF_BOOK = 2;

	/**
	 * Returns the id the book was stored under, or a fallback id when extraction fails or the
	 * package document can't be loaded. For TYPE_DOWNLOAD_BOOK the id is bookId; for side-loaded
	 * files it is the sanitized file name until parsing replaces it with the package's
	 * dc:identifier.
	 */
	public static String fileParse(Context context, String referenceUrl, String userId, String bookId, int downType) {
		String referenceId = "";

		LogUtils.d("fileParse path ::::::::::::", referenceUrl);

		BookParse epub = new BookParse();
		epub.setUserId(userId);

		// init path
		if (downType == TYPE_DOWNLOAD_BOOK) {
			// A downloaded book already has a row and a folder named after its sanitized id, so
			// bookId is used directly.
			referenceId = bookId;
			epub.setBaseUrl(TABONApplication.getBookContentsDirectory() + userId + File.separator + Utils.removeSpecialWord(bookId));
		} else if (downType == TYPE_SIDE_BOOK) {
			// A side-loaded file is extracted first into a folder named after the file;
			// prepareBookDirectory renames it later to the book id.
			String filename = Utils.extractFileName(referenceUrl);
			referenceId = Utils.removeSpecialWord(filename);
			epub.setBaseUrl(TABONApplication.getBookContentsDirectory() + userId + File.separator + referenceId);
		} else if (downType == TYPE_SIDE_PDF_BOOK) {
			referenceId = Utils.removeSpecialWord(Utils.extractFileName(referenceUrl));
			epub.setBaseUrl(TABONApplication.getBookContentsDirectory() + userId + File.separator + referenceId + File.separator);
		} else {
			// Strips the extension to get a sibling folder, e.g. "/data/x/book.epub" becomes
			// "/data/x/book/".
			epub.setBaseUrl(StringUtils.removeEnd(referenceUrl, "." + IOUtils.findExtensionName(referenceUrl)) + File.separator);
			referenceId = bookId;
		}

		// A PDF is not parsed; its metadata comes from the file name and fixed values.
		if (downType == TYPE_SIDE_PDF_BOOK) {
			Map<String, Page> pages = new HashMap<String, Page>();

			// Takes the part after the last '/', or the whole string when there is none.
			int lastIndex = referenceUrl.lastIndexOf('/');

			String filename;
			if (lastIndex != -1) {
				filename = referenceUrl.substring(lastIndex + 1);
			} else {
				filename = referenceUrl;
			}
			
			// init epub
			epub.setBookId(referenceId);
			epub.setBookMainTitle(FilenameUtils.getBaseName(filename));
			// "3" is the same content type that parseMetadata sets for a "tb:ebooktype" of "pdf";
			// "1" marks it fixed layout.
			epub.setBookType("3");
			epub.setFixedLayout("1");
			epub.setCoverImage("cover.png");
			epub.setOrientation(Book.BookOrientation.AUTO.value());

			// Formats the current time in GMT, e.g. "2000-01-02T03:04:05+0000", because the
			// pattern's Z writes a numeric offset.
			SimpleDateFormat formatGmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
			formatGmt.setTimeZone(TimeZone.getTimeZone("GMT"));

			epub.setBookModified(formatGmt.format(new Date()));
			// Side-loaded books get a fixed far-future expiry.
			epub.setExpiredDate("9999-12-31T2:59:59Z");
			
			// The whole PDF becomes one page with play order 1, keyed "pdf", pointing at the file
			// name.
			Page page = new Page();
			page.setPageId("pdf");
			page.setPlayOrder(1);
			page.setPageHref(filename);
			page.setMediaType("application/pdf");
			pages.put("pdf", page);

			// move to download book directory; a book already stored keeps its record
			if (prepareBookDirectory(context, epub, referenceUrl)) {
				// prepareBookDirectory returned true, so no rows are written and the caller gets
				// the id computed above.
				return referenceId;
			}

			// save book record
			saveBookRecord(context, epub, downType);
			// Writes the book row before the page rows; both use epub's user and book ids.
			savePageEntries(context, pages, epub);
			
			LogUtils.d("fileParse path ::::::::::::", epub.toString());
			
			referenceId = epub.getBookId();
		} else {
			// extract contents file
			boolean bResult = new ExtractUtils.Builder().setContext(context).setUserId(userId).setBookId(referenceId)
					.setContentType(ExtractUtils.CONTENT_TYPE.CONTENT).build().extract(referenceUrl);

			// Extraction failed, so nothing is parsed or stored, and the caller gets the id chosen
			// from the download type.
			if (bResult == false) {
				return referenceId;
			}

			// titleIds maps dc:title element ids to their text so that later "refines" metas can
			// pick the main and series titles.
			Map<String, String> titleIds = new HashMap<String, String>();
			// spineIds maps 1-based play order to manifest id; parseManifest turns it into Page
			// play orders.
			Map<Integer, String> spineIds = new HashMap<Integer, String>();
			Map<String, Page> pages = new HashMap<String, Page>();
			// Map for Media Overlay
			Map<String, String> mediaOverlayHrefs = new HashMap<String, String>();

			// Returns null on any parse failure and also moves epub's base URL to the package
			// document's folder; TOC, CSS and page paths are resolved against that folder.
			Document document = loadContentDocument(epub);

			if (document != null) {
				// Metadata runs first because parseManifest reads the cover id and the
				// fixed-layout flag it sets. The spine comes before the manifest because pages are
				// built only for spine ids. The TOC and media overlays need the paths and ids the
				// manifest pass collects.
				parseMetadata(document, epub, titleIds);

				epub.setProgressDir(parseSpine(document, spineIds));
				parseManifest(document, epub, spineIds, pages, mediaOverlayHrefs);
				// TOC Parsing
				parseToc(context, epub);
				applyMediaOverlayHrefs(pages, mediaOverlayHrefs);
			}

			// The label lets an already stored side book leave the block with break and skip every
			// database write.
			pages: if (document != null) {

				// Falls back to dc:date when no dcterms:modified meta was found, because the
				// modified value is stored as the book's version and order date.
				if (StringUtils.isEmpty(epub.getBookModified())) {
					epub.setBookModified(epub.getBookDate());
				}

				// move to download book directory
				if (downType == TYPE_SIDE_BOOK) {
					epub.setExpiredDate("9999-12-31T2:59:59Z");
					// true means the user already has this book id (or the id is empty). The
					// freshly extracted folder has then been deleted, and the existing record is
					// kept.
					bResult = prepareBookDirectory(context, epub, referenceUrl);
					if (bResult == true) {
						referenceId = epub.getBookId();
						break pages;
					}
				}

				LogUtils.d(LOG_TAG, epub.toString());

				// save book record
				saveBookRecord(context, epub, downType);
				savePageEntries(context, pages, epub);
				// Must follow savePageEntries' map so each thumbnail gets its page's play order.
				updateThumbnailPlayOrder(context, pages, epub);

				referenceId = epub.getBookId();
			}
		}
		return referenceId;
	}

	/**
	 * Fills each page's media overlay href from the map that parseManifest's second pass built.
	 * Pages with a blank overlay id, or an id whose item had no href, keep a null href.
	 */
	private static void applyMediaOverlayHrefs(Map<String, Page> pagesMap, Map<String, String> mediaOverlayHrefsMap) {

		Iterator<Map.Entry<String, Page>> pageIterator = pagesMap.entrySet().iterator();
		while (pageIterator.hasNext()) {
			Map.Entry<String, Page> entry = pageIterator.next();
			Page p = entry.getValue();
			String mediaOverlay = p.getMediaOverlay();

			if (StringUtils.isNotBlank(mediaOverlay)) {
				String href = mediaOverlayHrefsMap.get(mediaOverlay);
				if (href != null) {
					p.setMediaOverlayHref(href);
				}
			}
		}
	}

	/**
	 * Reads the direct children of the first metadata (or opf:metadata) element into epub; one of
	 * the two must exist. Element names are matched without case, so "DC:Title" counts too.
	 */
	private static void parseMetadata(Document document, BookParse epub, Map<String, String> titleIds) {
		// When the package root names a unique identifier, only the dc:identifier whose id equals
		// it sets the book id. Otherwise the first dc:identifier wins and later ones are ignored.
		String uniqueIdentifier = document.getDocumentElement().getAttribute("unique-identifier");

		NodeList nodes = document.getElementsByTagName("metadata");
		Node metadata = nodes.item(0);
		if (metadata == null) {
			nodes = document.getElementsByTagName("opf:metadata");
			metadata = nodes.item(0);
		}

		for (int i = 0; i < metadata.getChildNodes().getLength(); i++) {
			Node node = metadata.getChildNodes().item(i);

			if (node.getNodeType() == Node.ELEMENT_NODE) {
				if (node.getNodeName().equalsIgnoreCase("dc:identifier")) {
					if (StringUtils.isNotBlank(uniqueIdentifier)) {
						if (node.getAttributes().getNamedItem("id") != null && node.getAttributes().getNamedItem("id").getNodeValue().equals(uniqueIdentifier)) {
							epub.setBookId(node.getTextContent());
						}
					} else if (StringUtils.isBlank(epub.getBookId())) {
						epub.setBookId(node.getTextContent());
					}
				} else if (node.getNodeName().equalsIgnoreCase("dc:date")) {
					epub.setBookDate(node.getTextContent());
				} else if (node.getNodeName().equalsIgnoreCase("dc:title")) {
					// Every dc:title overwrites the previous one, so the last title in document
					// order becomes bookTitle.
					epub.setBookTitle(node.getTextContent());
					if (node.getAttributes() != null && node.getAttributes().getNamedItem("id") != null) {
						titleIds.put(node.getAttributes().getNamedItem("id").getTextContent(), node.getTextContent());
					}
				} else if (node.getNodeName().equalsIgnoreCase("dc:creator")) {
					epub.setBookWriter(node.getTextContent());
				} else if (node.getNodeName().equalsIgnoreCase("dc:publisher")) {
					epub.setBookPublisher(node.getTextContent());
				} else if (node.getNodeName().equalsIgnoreCase("dc:description")) {
					epub.setBookDescription(node.getTextContent());
				} else if (node.getNodeName().equalsIgnoreCase("meta")) {
					if (node.getAttributes() != null) {
						// A refines meta only finds titles whose dc:title came earlier, since
						// titleIds fills during this same loop. Example: dc:title id="t1" "Moon"
						// followed by meta refines="#t1" with text "main" sets the main title to
						// "Moon". Any other text, such as "collection", sets the series title
						// instead.
						if (node.getAttributes().getNamedItem("refines") != null) {
							String titleType = node.getTextContent();
							String id = node.getAttributes().getNamedItem("refines").getTextContent().replace("#", "");

							if (titleType.equalsIgnoreCase("main")) {
								if (titleIds.containsKey(id)) {
									epub.setBookMainTitle(titleIds.get(id));
								}
							} else {
								if (titleIds.containsKey(id)) {
									epub.setBookSeriesTitle(titleIds.get(id));
								}
							}
						} else if (node.getAttributes().getNamedItem("name") != null) {
							if (node.getAttributes().getNamedItem("name").getTextContent().equals("cover")) {
								// Only the manifest item id is known here; parseManifest resolves
								// it to the cover image href.
								epub.setCoverImageId(node.getAttributes().getNamedItem("content").getTextContent());
							}
						} else if (node.getAttributes().getNamedItem("property") != null) {
							String propertyType = node.getAttributes().getNamedItem("property").getTextContent();

							if (propertyType.equalsIgnoreCase("dcterms:modified")) {
								epub.setBookModified(node.getTextContent());
							} else if (propertyType.equalsIgnoreCase("rendition:layout")) {
								// Only "pre-paginated" changes the layout; other values leave the
								// field as it was.
								if (node.getTextContent().equalsIgnoreCase("pre-paginated")) {
									epub.setFixedLayout("1");
								}
							} else if (propertyType.equalsIgnoreCase("rendition:orientation")) {
								String orientation = node.getTextContent();
								if (orientation.equalsIgnoreCase("landscape")) {
									epub.setOrientation(Book.BookOrientation.LANDSCAPE.value());
								} else if (orientation.equalsIgnoreCase("portrait")) {
									epub.setOrientation(Book.BookOrientation.PORTRAIT.value());
								} else if (orientation.equalsIgnoreCase("auto")) {
									epub.setOrientation(Book.BookOrientation.AUTO.value());
								}
							} else if (propertyType.equalsIgnoreCase("rendition:spread")) {
								String spread = node.getTextContent();
								if (spread.equalsIgnoreCase("none")) {
									epub.setSpred(Book.BookSpred.NONE.value());
								} else if (spread.equalsIgnoreCase("both")) {
									epub.setSpred(Book.BookSpred.BOTH.value());
								} else if (spread.equalsIgnoreCase("auto")) {
									epub.setSpred(Book.BookSpred.AUTO.value());
								}
							} else if (propertyType.equalsIgnoreCase("tb:ebooktype")) {
								String tbType = node.getTextContent();
								if (tbType.equalsIgnoreCase("comicbook")) {
									epub.setBookType("2");
								} else if (tbType.equalsIgnoreCase("pdf")) {
									epub.setBookType("3");
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the page-progression direction: null when there is no spine element, "ltr" when the
	 * spine lacks the attribute, otherwise the attribute's raw value.
	 */
	private static String parseSpine(Document document, Map<Integer, String> spineIds) {
		int playOrder = 0;
		String progressDir = null;
		Node spine = null;
		NodeList nodes = document.getElementsByTagName("spine");
		spine = nodes.item(0);
		if (spine == null) {
			nodes = document.getElementsByTagName("opf:spine");
			spine = nodes.item(0);
		}

		if (spine != null) {
			progressDir = "ltr";
			NamedNodeMap attributes = spine.getAttributes();
			if (attributes != null) {
				for (int i = 0; i < attributes.getLength(); i++) {
					Attr attr = (Attr) attributes.item(i);
					if ("page-progression-direction".equals(attr.getName())) {
						progressDir = attr.getValue();
						break;
					}
				}
			}

			// Play orders start at 1 and count only linear itemrefs. Example: itemrefs a, b
			// (linear="no"), c give {1:a, 2:c}.
			for (int i = 0; i < spine.getChildNodes().getLength(); i++) {
				Node node = spine.getChildNodes().item(i);

				if (node.getNodeType() == Node.ELEMENT_NODE) {
					if (node.getNodeName().equalsIgnoreCase("itemref") || node.getNodeName().equalsIgnoreCase("opf:itemref")) {
						if (node.getAttributes() != null) {
							// Non-linear items are skipped on purpose and get no play order, so
							// parseManifest builds no page for them.
							if (node.getAttributes().getNamedItem("linear") != null && node.getAttributes().getNamedItem("linear").getTextContent().equals("no")) {
							} else {
								String idref = node.getAttributes().getNamedItem("idref").getTextContent();
								playOrder++;
								spineIds.put(playOrder, idref);
							}
						}
					}
				}
			}
		}

		return progressDir;
	}

	/**
	 * Makes two passes over the first manifest (or opf:manifest) element's item children. The
	 * first pass builds a Page for each item in the spine and records the cover, TOC, SMIL and CSS
	 * facts. The second fills in the hrefs of the media-overlay items those pages reference. The
	 * manifest element must exist, and every item needs an id.
	 */
	private static void parseManifest(Document document, BookParse epub, Map<Integer, String> spineIds, Map<String, Page> pages, Map<String, String> mediaOverlayHrefs) {
		NodeList nodes = document.getElementsByTagName("manifest");
		Node manifest = nodes.item(0);
		if (manifest == null) {
			nodes = document.getElementsByTagName("opf:manifest");
			manifest = nodes.item(0);
		}

		for (int i = 0; i < manifest.getChildNodes().getLength(); i++) {
			Node node = manifest.getChildNodes().item(i);

			if (node.getNodeType() == Node.ELEMENT_NODE) {
				if (node.getNodeName().equalsIgnoreCase("item") || node.getNodeName().equalsIgnoreCase("opf:item")) {
					if (node.getAttributes() != null) {

						String id = node.getAttributes().getNamedItem("id").getTextContent();
						String href = "";
						String properties = "";
						String mediaType = "";
						Node propertiesItem = node.getAttributes().getNamedItem("properties");
						Node mediaTypeItem = node.getAttributes().getNamedItem("media-type");
						Node hrefItem = node.getAttributes().getNamedItem("href");
						if(propertiesItem != null){
							properties = propertiesItem.getTextContent();
						}
						if(mediaTypeItem != null){
							mediaType = mediaTypeItem.getTextContent();
						}
						if(hrefItem != null){
							href = hrefItem.getTextContent();
						}
						
						
						// The cover is resolved only once and only when metadata named a cover id
						// whose item is in the manifest.
						if (StringUtils.isBlank(epub.getCoverImage()) && StringUtils.isNotBlank(epub.getCoverImageId()) && id.equals(epub.getCoverImageId())) {
							epub.setCoverImage(href);
						}

						// CSS font sizes are rewritten only for reflowable books, so parseMetadata
						// must already have set the layout. A failed rewrite is logged and parsing
						// goes on.
						if (node.getAttributes().getNamedItem("href").getTextContent().contains(".css")) {
							if(epub.getFixedLayout()==null || !epub.getFixedLayout().equals("1") ){
								try {
									cssFontSizeReplace(epub.getBaseUrl(), node.getAttributes().getNamedItem("href").getTextContent());
								} catch (Exception e) {
									LogUtils.e(LOG_TAG, e.toString());
								}
							}
						}

						// The EPUB 3 nav document is recorded separately from an NCX file;
						// parseToc prefers the nav.
						if (properties.equals("nav")) {
							epub.setTocFilePathByProperties(href);
						}

						if (href.toLowerCase().contains(".ncx")) {
							epub.setTocFilePathByMediaType(href);
						}
						if (mediaType.equals("application/smil+xml")) {
							epub.setSmil("1");
							LogUtils.d(LOG_TAG, "mediaType.equals(\"application/smil+xml\")  IN");
						}

						// Only spine items become pages; their play order is the spine key found
						// by a linear search of the values.
						if (spineIds.containsValue(id)) {
							Iterator<Map.Entry<Integer, String>> spineIdIterator = spineIds.entrySet().iterator();
							int spineIndex = -1;

							while (spineIdIterator.hasNext()) {
								Map.Entry<Integer, String> spineEntry = spineIdIterator.next();

								if (spineEntry.getValue().equals(id)) {
									spineIndex = spineEntry.getKey();
									break;
								}
							}

							String pageHref = node.getAttributes().getNamedItem("href").getTextContent();
							Page p = new Page();
							p.setPageId(node.getAttributes().getNamedItem("id").getTextContent());
							p.setPlayOrder(spineIndex);
							p.setPageHref(Utils.decode(pageHref));
							p.setMediaType(node.getAttributes().getNamedItem("media-type").getTextContent());

							Node mediaOverlay = node.getAttributes().getNamedItem("media-overlay");

							if (mediaOverlay != null) {
								p.setMediaOverlay(mediaOverlay.getTextContent());
								// The overlay item may come later in the manifest, so its id is
								// stored with a null href and resolved in the second pass.
								mediaOverlayHrefs.put(mediaOverlay.getTextContent(), null);
							}

							pages.put(id, p);
						}
					}
				}
			}
		}

		// Second pass: gives each referenced overlay id its item's href; an item without an href
		// leaves the null in place.
		for (int i = 0; i < manifest.getChildNodes().getLength(); i++) {
			Node node = manifest.getChildNodes().item(i);

			if (node.getNodeType() == Node.ELEMENT_NODE) {
				if (node.getNodeName().equalsIgnoreCase("item") || node.getNodeName().equalsIgnoreCase("opf:item")) {
					if (node.getAttributes() != null) {
						String id = node.getAttributes().getNamedItem("id").getTextContent();
						if (mediaOverlayHrefs.containsKey(id)) {
							Node nodeHrefAttribute = node.getAttributes().getNamedItem("href");
							if (nodeHrefAttribute != null) {
								mediaOverlayHrefs.put(id, nodeHrefAttribute.getTextContent());
							}
						}
					}
				}
			}
		}

		// Falls back to the last dc:title when no "main" refines meta set a main title.
		if (StringUtils.isEmpty(epub.getBookMainTitle())) {
			epub.setBookMainTitle(epub.getBookTitle());
		}
	}

	/**
	 * Parses the nav or NCX file into TOC entries and replaces the stored TOC. It first reads the
	 * plain file under the base URL, then a decrypted copy. When both fail it logs the error and
	 * returns, so the existing TOC rows are kept.
	 */
	private static void parseToc(Context context, BookParse epub) {
		LogUtils.d("fileParse parseToc ::::::::::::", epub.toString());
		List<Toc> toc = null;

		XmlParser p;
		String tocPath = null;
		if (StringUtils.isNotEmpty(epub.getTocFilePathByProperties())) {
			tocPath = epub.getTocFilePathByProperties();
			p = new XmlNavParser(tocPath, epub.getBaseUrl());
		} else {
			tocPath = epub.getTocFilePathByMediaType();
			p = new XmlNcxParser(tocPath, epub.getBaseUrl());
		}
		try {
			toc = p.parse(new FileInputStream(FilenameUtils.concat(epub.getBaseUrl(), tocPath)));
		} catch (Exception e) {
			try {
				toc = p.parse(openDecryptedContent(context, epub, tocPath));
			} catch (Exception e2) {
				LogUtils.e(LOG_TAG, e2.toString());
				return;
			}
		}
		saveTocEntries(context, toc, epub);
	}

	/**
	 * For a downloaded book, updates the existing row for the user and book id. Any other download
	 * type inserts a new side-book row, relying on prepareBookDirectory having set the old folder
	 * name, shelf id and sort.
	 */
	private static void saveBookRecord(Context context, BookParse epub, int downType) {
		ContentValues values = new ContentValues();

		values.put("title_series", epub.getBookSeriesTitle());
		values.put("description", epub.getBookDescription());
		values.put("category", "");
		values.put("fixedlayout", epub.getFixedLayout());
		values.put("smil", epub.getSmil());
		values.put("orientation", epub.getOrientation());
		values.put("spred", epub.getSpred());
		values.put("base_url", epub.getBaseUrl());
		values.put("cover_image", epub.getCoverImage());
		values.put("is_download", 1);
		values.put("book_status", Book.BookStatus.BOOK_NEW.value());
		values.put("insert_date", Calendar.getInstance().getTimeInMillis());
		values.put("progress_dir", epub.getProgressDir());
		values.put("content_type", epub.getBookType());

		if (downType == TYPE_DOWNLOAD_BOOK) {
			// build type check, always true in this build
			if ("worldbook".equals("worldbook")) {
				values.put("title", epub.getBookMainTitle());
				values.put("writer", epub.getBookWriter());
				values.put("publisher", epub.getBookPublisher());
			}
			String selection = "user_id = ? AND book_id = ?";
			context.getContentResolver().update(BookTable.CONTENT_URI, values, selection, new String[] { epub.getUserId(), epub.getBookId() });
		} else {
			// Points the base URL at the renamed folder, e.g. ".../u1/mybook/OEBPS/" becomes
			// ".../u1/<sanitized book id>/OEBPS/"; every occurrence of the old name is replaced.
			epub.setBaseUrl(epub.getBaseUrl().replace(epub.getOldFolderName(), Utils.removeSpecialWord(epub.getBookId())));

			values.put("title", epub.getBookMainTitle());
			values.put("writer", epub.getBookWriter());
			values.put("publisher", epub.getBookPublisher());
			values.put("book_id", epub.getBookId());
			values.put("user_id", epub.getUserId());
			values.put("shelf_id", epub.getShelfId());
			// prepareBookDirectory stored the current highest sort in the default shelf, so a
			// shelf whose maximum is 4 places the new book at 5.
			values.put("sort", epub.getBookSort() + 1);
			values.put("base_url", epub.getBaseUrl());
			values.put("expiration_date", epub.getExpiredDate());
			values.put("is_sidebook", 1);
			values.put("book_version", epub.getBookModified());
			values.put("installed_book_version", epub.getBookModified());
			values.put("order_date", epub.getBookModified());
			context.getContentResolver().insert(BookTable.CONTENT_URI, values);
		}
	}

	/**
	 * A null or empty list returns before deleting, which keeps the old TOC. Otherwise all rows
	 * for the user and book are deleted and one row per entry is inserted; an exception stops the
	 * remaining inserts and is only logged.
	 */
	private static void saveTocEntries(Context context, List<Toc> toc, BookParse epub) {
		if (toc == null || toc.size() == 0) {
			return;
		}

		String userId = epub.getUserId();
		String bookId = epub.getBookId();
		String selection = "user_id = ? AND book_id = ?";
		context.getContentResolver().delete(TocTable.CONTENT_URI, selection, new String[] { userId, bookId });

		try {
			for (Toc e : toc) {
				ContentValues values = new ContentValues();
				values.put("user_id", userId);
				values.put("book_id", bookId);
				values.put("title", e.getTitle());
				values.put("play_order", e.getTocPlayOrder());
				values.put("content_url", e.getContentUrl());
				values.put("indent", e.getDepth());
				context.getContentResolver().insert(TocTable.CONTENT_URI, values);
			}
		} catch (Exception e2) {
			Log.e(LOG_TAG, e2.getMessage());
		}

	}

	/**
	 * Replaces all page rows for the user and book with one row per map entry. Map order doesn't
	 * matter because each row carries its own play_order.
	 */
	private static void savePageEntries(Context context, Map<String, Page> pages, BookParse epub) {
		String userId = epub.getUserId();
		String bookId = epub.getBookId();
		String selection = "user_id = ? AND book_id = ?";

		context.getContentResolver().delete(PagesTable.CONTENT_URI, selection, new String[] { userId, bookId });

		for (Map.Entry<String, Page> entry : pages.entrySet()) {

			ContentValues values = new ContentValues();
			values.put("user_id", userId);
			values.put("book_id", bookId);
			values.put("page_id", entry.getValue().getPageId());
			values.put("play_order", entry.getValue().getPlayOrder());
			values.put("page_href", entry.getValue().getPageHref());
			values.put("media_type", entry.getValue().getMediaType());
			values.put("media_overlay", entry.getValue().getMediaOverlay());
			values.put("media_overlay_href", entry.getValue().getMediaOverlayHref());
			context.getContentResolver().insert(PagesTable.CONTENT_URI, values);

		}

	}

	/**
	 * Sets the play order of each stored thumbnail whose file name, without extension and ignoring
	 * case, equals a page id. For example "chap1.jpg" matches page "Chap1". Without a thumbnail
	 * folder it does nothing; each page takes only its first match.
	 */
	private static void updateThumbnailPlayOrder(Context context, Map<String, Page> pages, BookParse epub) {
		String userId = epub.getUserId();
		String bookId = epub.getBookId();

		File thumbnailDir = new File(TABONApplication.getBookContentsDirectory() + userId + "/" + Utils.removeSpecialWord(bookId) + "/thumbnail");
		LogUtils.d("thumbnailDir", TABONApplication.getBookContentsDirectory() + userId + "/" + Utils.removeSpecialWord(bookId) + "/thumbnail");
		if (!thumbnailDir.exists()) {
			LogUtils.d("thumbnailDir.exists()", "false");
			return;
		}

		String[] thumbnailFileList = thumbnailDir.list();
		for (Map.Entry<String, Page> entry : pages.entrySet()) {
			Page page = entry.getValue();

			for (int i = 0; i < thumbnailFileList.length; i++) {
				String extName = FilenameUtils.getExtension(thumbnailFileList[i]).toLowerCase();

				if (extName.equals("png") || extName.equals("jpg")) {
					String fileName = FilenameUtils.getName(thumbnailFileList[i]).replace("." + extName, "");

					if (page.getPageId().toLowerCase().equals(fileName.toLowerCase())) {

						int playOrder = page.getPlayOrder();
						LogUtils.d("thumbnailFileList[i]", "" + thumbnailFileList[i]);
						LogUtils.d("page.getPlayOrder()", "" + page.getPlayOrder());
						// The complete UPDATE statement goes in the selection slot with its values
						// escaped by sqlEscapeString. image_url is matched as "thumbnail/" plus
						// the file name.
						String where = "UPDATE Thumbnail_Table SET play_order = " + playOrder + " where user_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(userId)) + " and book_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(bookId)) + " and  image_url = " + DatabaseUtils.sqlEscapeString("thumbnail/" + thumbnailFileList[i]);

						// Passed as the only selection argument together with the statement above.
						String[] selectionArgs = { "rawquery" };

						context.getContentResolver().update(ThumbnailTable.CONTENT_URI, null, where, selectionArgs);
						break;
					}
				}
			}
		}
	}

	/**
	 * Finds the package document through EpubReader, then resets the base URL to its folder with a
	 * trailing slash. Example: base "/b/u1/x" and "OEBPS/content.opf" give "/b/u1/x/OEBPS/". The
	 * base URL changes before parsing, so it stays changed even when parsing fails and null is
	 * returned.
	 */
	private static Document loadContentDocument(BookParse epub) {
		Document document = null;

		try {
			String contentFile = EpubReader.getContentFile(epub.getBaseUrl());
			File contentFileName = new File(FilenameUtils.concat(epub.getBaseUrl(), contentFile));
			int last_index = contentFileName.getPath().lastIndexOf("/");
			String baseUrl = contentFileName.getPath().substring(0, last_index + 1);

			epub.setBaseUrl(baseUrl);

			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder;

			builder = builderFactory.newDocumentBuilder();
			document = builder.parse(contentFileName);
			document.getDocumentElement().normalize();

		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		return document;
	}

	/**
	 * Returns contentFile's decrypted bytes as a stream, or null when rights.xml is missing, XrML
	 * verification fails, the key name doesn't match, or any step throws. The user id comes from
	 * preferences, not from epub, and the META-INF paths use the sanitized book id.
	 */
	private static InputStream openDecryptedContent(Context context, BookParse epub, String contentFile) {
		ByteArrayInputStream bais = null;

		try {
			String userId = PrefUtils.getString(context, "USER_ID");
			String bookId = epub.getBookId();
			String rightsPath = TABONApplication.getBookContentsDirectory() + userId + "/" + Utils.removeSpecialWord(bookId) + "/META-INF/rights.xml";
			String encryptionPath = TABONApplication.getBookContentsDirectory() + userId + "/" + Utils.removeSpecialWord(bookId) + "/META-INF/encryption.xml";
			String encKeyPath = TABONApplication.getBookContentsDirectory() + userId + "/" + Utils.removeSpecialWord(bookId) + "/META-INF/encKey.xml";

			if (new File(rightsPath).exists() == false) {
				return null;
			}

			String encryptionData = IOUtils.readFileAsString(new File(encryptionPath));
			String encKeyData = IOUtils.readFileAsString(new File(encKeyPath));

			// Places the key element inside the encryption root, so EncryptedKey is found as a
			// direct child below.
			encryptionData = encryptionData.replace("</encryption>", encKeyData + "</encryption>");

			byte[] xrmlData = IOUtils.readFileAsBytes(new File(rightsPath));
			org.dom4j.Document encDoc = XMLTool.decodeDocument(encryptionData.getBytes());
			Element encRoot = encDoc.getRootElement();
			Element eEncKey = encRoot.element("EncryptedKey");

			org.dom4j.Document profile = DrmProfile.PRF_readProfile(context, userId);
			RHKSDClientApi clientApi = new RHKSDClientApiImpl(context);

			String signPublickId = profile.getRootElement().elementText("signPubKid");
			// The HMAC password is used both to verify the rights file and to decrypt the content
			// key.
			String hmacPword = RHKSDClientApi.makeHMacPasswd(1, userId, "123456");
			Map result = clientApi.verifyXrML(xrmlData, hmacPword, signPublickId, null);

			String errCode = (String) result.get("fail.code");
			String errMsg = (String) result.get("fail.msg");

			if (errCode != null) {
				LogUtils.d("service", "<ERROR> verifyXrML().. FAILED: " + errMsg + " (err." + errCode + ")");
				return null;
			}

			// XrML Verifying Succeed.
			String classKeyName = (String) result.get("rhksd-xrml-keyName");

			// The content key is decrypted only when the key named in the encryption file is the
			// one the verified rights document grants.
			if (eEncKey.element("KeyInfo").element("KeyName").getText().equals(classKeyName)) {
				String encCekValue = eEncKey.element("CipherData").element("CipherValue").getText();
				clientApi.decryptCEK(2, userId, hmacPword, encCekValue);
			} else {
				return null;
			}

			// algorithm of the entry matching the content file, null if none matches
			String contentAlgName = null;
			for (Object oDat : encRoot.elements("EncryptedData")) {
				Element eData = (Element) oDat;
				// Matches by the last path segment of the cipher reference. Example:
				// "OEBPS/toc.ncx" gives "toc.ncx", which matches a contentFile of "toc.ncx" or
				// "nav/toc.ncx".
				String[] idxs = eData.element("CipherData").element("CipherReference").attributeValue("URI").split("/");
				String fileName = idxs[idxs.length - 1];
				String algName = eData.element("EncryptionMethod").attributeValue("Algorithm");

				if (!contentFile.contains(fileName)) {
					continue;
				}

				contentAlgName = algName;
				break;
			}
			int algType = RHKSDClientApi.getCeAlgType(contentAlgName);

			// Reads the encrypted file under the current base URL, the package document's folder
			// after loadContentDocument.
			byte[] encContent = IOUtils.readFileAsBytes(new File(epub.getBaseUrl() + "/" + contentFile));
			byte[] source = clientApi.decryptContent(algType, encContent);
			// The decrypted bytes are read as UTF-8 and re-encoded with the platform's default
			// charset.
			String s_source = new String(source, "UTF-8");
			bais = new ByteArrayInputStream(s_source.getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bais;
	}

	/**
	 * Returns true when the book id is empty or the user already has a row for it; in that case
	 * the extracted folder is deleted unless it already has the final name. Otherwise it renames
	 * the folder to the sanitized book id, picks a shelf and the current highest sort, and returns
	 * false. The path must have an extension after its last '/'.
	 */
	private static boolean prepareBookDirectory(Context context, BookParse epub, String path) {
		boolean exists = true;

		String userId = epub.getUserId();
		String bookId = epub.getBookId();

		// The old folder name is the sanitized file name without its extension, e.g. "/sdcard/My
		// Book.epub" gives the sanitized "My Book".
		epub.setOldFolderName(Utils.removeSpecialWord(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."))));

		String oldPath = TABONApplication.getBookContentsDirectory() + userId + "/" + epub.getOldFolderName();
		String newPath = TABONApplication.getBookContentsDirectory() + userId + "/" + Utils.removeSpecialWord(bookId);

		String[] selectionArgs = { epub.getUserId(), epub.getBookId() };

		Cursor cursor = context.getContentResolver().query(BookTable.CONTENT_URI, null, "user_id = ? and book_id = ?", selectionArgs, null);
		if (StringUtils.isEmpty(bookId) || cursor.moveToNext()) {
			cursor.close();

			if (!oldPath.equals(newPath)) {
				Utils.DeleteDir(oldPath);
			}
		} else {
			cursor.close();

			File book_old = new File(oldPath);
			File book_new = new File(newPath);

			book_old.renameTo(book_new);

			epub.setShelfId(0);

			String selection = "user_id = ? ";
			Cursor bookShelfCursor = context.getContentResolver().query(BookShelfTable.CONTENT_URI, new String[] { "sort" }, selection, new String[] { userId }, null);

			if (bookShelfCursor.getCount() > 0) {
				bookShelfCursor.moveToNext();
				// Uses the sort column of the first shelf row as the shelf id.
				epub.setShelfId(bookShelfCursor.getInt(bookShelfCursor.getColumnIndex("sort")));
			} else {
				ContentValues values = new ContentValues();
				values.put("user_id", userId);
				values.put("title", context.getString(R.string.default_shelf));
				values.put("default_title", 1);
				values.put("sort", 1);

				// With no shelf yet, creates a default one and takes its id from the last segment
				// of the inserted row's URI.
				Uri uri = context.getContentResolver().insert(BookShelfTable.CONTENT_URI, values);
				String sId = uri.getLastPathSegment();
				epub.setShelfId(Integer.valueOf(sId));
			}

			bookShelfCursor.close();

			epub.setBookSort(0);
			// Finds the highest sort among the books on the shelf titled as the default shelf;
			// saveBookRecord adds 1.
			selection = "shelf_id = (select sort from BookShelf_Table where title = ? and user_id = ?)";
			Cursor c = context.getContentResolver().query(BookTable.CONTENT_URI, new String[] { "max(sort) as max" }, selection,
					new String[] { context.getString(R.string.default_shelf), userId }, null);

			if (c.getCount() > 0) {
				c.moveToNext();
				epub.setBookSort(c.getInt(0));
			}
			c.close();
			exists = false;
		}

		return exists;
	}

	/**
	 * Moves the thumbnails generated into the "<id>_temp" folder to the book's own folder. It then
	 * rebuilds the page map from the stored rows and reuses updateThumbnailPlayOrder, so it works
	 * only after the page rows exist.
	 */
	public static void setSideBookThumbnailPlayOrder(Context context, String userId, String bookId) {
		
		File tempThumPath = new File(TABONApplication.getBookContentsDirectory() + userId + "/" + Utils.removeSpecialWord(bookId) + "_temp/" + "thumbnail");
		File thumPath = new File(TABONApplication.getBookContentsDirectory() + userId + "/" + Utils.removeSpecialWord(bookId) + "/" + "thumbnail");
		tempThumPath.renameTo(thumPath);	
		
		BookParse epub = new BookParse();
		epub.setBookId(bookId);
		epub.setUserId(userId);

		Map<String, Page> pages = new HashMap<String, Page>();
		String selection = "book_id = ? and user_id=?";

		Cursor c = context.getContentResolver().query(PagesTable.CONTENT_URI, null, selection, new String[] { bookId, userId }, "play_order");

		Page page;
		while (c.moveToNext()) {
			page = new Page();
			String pageId = c.getString(c.getColumnIndex("page_id"));
			page.setPageId(pageId);
			page.setPageHref(c.getString(c.getColumnIndex("page_href")));
			page.setPlayOrder(c.getInt(c.getColumnIndex("play_order")));
			pages.put(pageId, page);
		}
		c.close();

		updateThumbnailPlayOrder(context, pages, epub);
	}

	/**
	 * Renames the stylesheet to a ".bak" copy and writes a converted copy under the original name.
	 * In each line, the first px or pt font size is divided by 12 and written in em with three
	 * decimals. baseUrl is joined to href without a separator, so it needs a trailing slash. A
	 * missing file is left alone.
	 */
	public static void cssFontSizeReplace(String baseUrl, String href) throws Exception {
		final String CSS_FILE_BACKUP_EXTENSTION = ".bak";

		String filePath = baseUrl + href;
		String backupFilePath = baseUrl + href + CSS_FILE_BACKUP_EXTENSTION;

		File cssFile = new File(filePath);
		if (!cssFile.exists()) {
			return;
		}

		cssFile.renameTo(new File(backupFilePath));

		File input = new File(backupFilePath);
		File output = new File(filePath);
		String line = "";

		BufferedReader bfr = null;
		BufferedWriter bfw = null;
		FileInputStream fin = null;
		FileOutputStream fout = null;

		try {
			fin = new FileInputStream(input);
			fout = new FileOutputStream(output);

			bfr = new BufferedReader(new InputStreamReader(fin));
			bfw = new BufferedWriter(new OutputStreamWriter(fout));

			while ((line = bfr.readLine()) != null) {
				if (line.contains("font-size")) {
					// Example: "  font-size: 18px !important;" is cut at ';' and at the unit to
					// "font-size: 18px". 18 / 12 gives "font-size:1.500em", and the line becomes "
					// font-size:1.500em !important;".
					String sizeStr = line.substring(line.indexOf("font-size"));
					if (sizeStr.contains(";")) {
						sizeStr = sizeStr.substring(0, sizeStr.indexOf(";"));
					}

					if (sizeStr.contains("px") || sizeStr.contains("pt")) {
						// the value ends at its unit; a keyword after it (!important) stays in place
						sizeStr = sizeStr.replaceFirst("(p[xt]).*", "$1");
						float size = Float.parseFloat(sizeStr.split(":")[1].replace("px", "").replace("pt", "").trim());
						float fsize = size / 12;

						System.out.println(size + "/" + fsize);
						String newSizeStr = "font-size:" + String.format(Locale.US, "%.3f", fsize) + "em";
						String firstStr = line.substring(0, line.indexOf("font-size"));
						// The remainder after the original size text keeps spacing and keywords,
						// because sizeStr was cut right after the unit.
						String secondStr = line.substring(line.indexOf("font-size") + sizeStr.length());

						line = firstStr + newSizeStr + secondStr;
					}
				}

				// Every line is written back, changed or not, with the platform line separator.
				bfw.write(line, 0, line.length());
				bfw.newLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Only the buffered wrappers are closed; closing them also closes the file streams
			// below them.
			if (bfr != null) {
				try {
					bfr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (bfw != null) {
				try {
					bfw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
