/*
 * Splits an HTML post body into an ordered list of content beans in which each image and each
 * video stands alone and the markup between them is merged into text beans. toHtmlElement
 * optionally wraps bare text in a paragraph, parses it with Jsoup and hands the body to a
 * recursive walk. The walk descends only into elements holding a non-emoji img or an iframe. Every
 * other node is added whole as outer HTML, so emoji images stay inline in the text.
 * addImageVidoTexts decides for each piece whether to start a new bean or append to the last one.
 */
package com.huawei.honorclub.android.util;

import com.huawei.honorclub.android.bean.PostDetailContentBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * @description 该类作为html解析类 
 */ 
public class HtmlParser {
	
	private static final String TAG = "HtmlParser";

	/**
	 * 对不以标签开头和结尾的字符串，前后分别加上"<p>","</p>"，并将换行替换为"<br>"。
	 * @param html
	 * @return
	 */
	private static String replaceString(String html) {
		html = html.trim();
		// Wrapping only happens when the trimmed text neither starts with '<' nor ends with '>':
		// "a\nb" becomes "<p>a<br>b</p>", while "<b>a</b>" or "x>" come back only trimmed.
		if (!html.startsWith("<") && !html.endsWith(">")) {
			html = "<p>" + html.replace("\n", "<br>") + "</p>";

		}
		return html;
	}

	/**
	 * 将字符串中的'<'和'>'替换为"&lt;"和"&gt;"，用于在textview中正确显示html标签
	 * @param content 待替换的字符串
	 * @return 替换后的字符串
	 */
	public static String replaceHtmlString(String content) {
		// Angle brackets are escaped before newlines become "<br>", so the inserted tag is not
		// itself escaped; "a<b\nc d" ends as "a&lt;b<br>c&nbsp;d".
		content = content.replace("<", "&lt;");
		content = content.replace(">", "&gt;");
		content = content.replace("\n", "<br>");
		content = content.replace(" ", "&nbsp;");
		return content;
	}

	/**
	 * 解析html，按图片、视频和文本拆分为多个PostDetailContentBean
	 * @param content 将要解析的html
	 * @param isSimple 是否先将纯文本包装为段落再解析
	 * @return PostDetailContentBean列表
	 */
	public static ArrayList<PostDetailContentBean> toHtmlElement(String content, boolean isSimple) {
		if (isSimple) {
			content = replaceString(content);
		}
		//document doc是jsoup中很重要的一个类，HTML的内部结构也就是某种数据结构
		Document doc = Jsoup.parse(content);
		Element e = doc.body();
		ArrayList<PostDetailContentBean> vals = new ArrayList<>();
		getPostDetailContentList(e, vals);
		return vals;
	}

	/**
	 * 递归遍历Elment，将所有的Text元素，创建为一个个PostDetailContentBean对象
	 * @param e
	 * @param vals
	 */
	private static void getPostDetailContentList(Node e, List<PostDetailContentBean> vals) {
		// Containers are scanned child by child in document order, which keeps images, videos and
		// text in reading order; a node with no children is a leaf handled below.
		if (e.childNodes().size() > 0) { //判断子元素是否具有元素,大于0就有元素，遍历元素直至无元素
			for (int i = 0; i < e.childNodes().size(); i++) {
				Node node = e.childNodes().get(i);
				// Element children holding media are walked further, other elements keep their
				// full markup, and text nodes are added as their outer HTML.
				if (node instanceof Element) {
					// 如果element内嵌其他标签等情况下，对于标签要分别创建bean，该方法主体是一个递归遍历full html，判断全文照片或视频的顺序而做的
					if (needParse((Element) node)) {
						getPostDetailContentList(node, vals);
					} else {
						addImageVidoTexts("p", vals, node.outerHtml());
					}
				} else {
					addImageVidoTexts("p", vals, node.outerHtml());
				}
			}
		} else {
			if (e instanceof Element) {
				Element element = (Element) e;
				// A bare img reaches this branch because needParse also counts the element itself,
				// and only its src is kept; an iframe keeps its whole markup, and an empty body
				// also lands here and is added as text.
				if (element.tagName().equalsIgnoreCase("img")) { //image 直接添加
					addImageVidoTexts("img", vals, element.attr("src"));
				} else if (element.tagName().equalsIgnoreCase("iframe")){  //video 直接添加
					addImageVidoTexts("video", vals, element.outerHtml());
				} else {
					addImageVidoTexts("p", vals, e.outerHtml()); //TODO 目前给一个默认的"p"
				}
			} else {
				addImageVidoTexts("p", vals, e.outerHtml()); //TODO 目前给一个默认的"p"
			}
		}
	}

	/**
	 * 将图片，视频添加到创建一个完整的bean中，或者将标签内容添加到前一个bean中（保证除image，video以外的内容位于一个bean中），然后保存bean
	 * @param type
	 * @param vals
	 * @param src
	 */
	private static void addImageVidoTexts(String type, List<PostDetailContentBean> vals, String src) {
		if (vals == null){
			vals = new ArrayList<PostDetailContentBean>();
		}
		if (type.equals("img") || type.equals("video")) {
			vals.add(generatePostDetailContentBean(type, src));
		} else {
			// A text piece is appended to the previous bean only when that bean's element type is
			// 1; on an empty list, or when the last bean has another type, a new bean is started.
			if (vals.size() > 0 && vals.get(vals.size() - 1).htmlElement.type == 1) {
				vals.get(vals.size() - 1).htmlElement.setValue(vals.get(vals.size() - 1).htmlElement.getValue() + src);
			} else {
				vals.add(generatePostDetailContentBean(type, src));
			}
		}
	}

	/**
	 * 是否需要解析这个html
	 * @param e
	 * @return
	 */
	private static boolean needParse(Element e) {
		boolean result = false;
		// True when the element itself or any descendant is an img whose src is not an emoji file,
		// or is any iframe.
		if (e.getElementsByTag("img").size() > 0) {
			for(org.jsoup.nodes.Element element : e.getElementsByTag("img")){
				if(!isEmojiImage(element.attr("src"))){
					result = true;
					break;
				}
			}
		}
		if(!result && e.getElementsByTag("iframe").size()>0){
			result = true;
		}
		return result;
	}
	
	/**
	 * emoji：emoji_01.png
     */
	public static boolean isEmojiImage(String imgurl){
		// find accepts the pattern anywhere in the URL, so both "emoji_01.png" and
		// ".../emoji_7.png?v" count as emoji.
		Pattern p = Pattern.compile("emoji_\\d+\\.png");
		Matcher m = p.matcher(imgurl);
		
		return m.find();
	}

	private static PostDetailContentBean generatePostDetailContentBean(String type, String src) {
		RichTextUtil.HtmlElement htmlElement = new RichTextUtil.HtmlElement(type, src);
		return new PostDetailContentBean(htmlElement);
	}
}
