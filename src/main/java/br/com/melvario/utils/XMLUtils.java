/*
 * Reads an XML string into a DOM tree and picks children out of it by element name. getRoot gives
 * the root element. getChildren and getText look only one level below the node they receive, so a
 * caller reaches deeper levels by calling them again on the nodes they return.
 */
package br.com.melvario.utils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class XMLUtils {
    private static final String TAG = "wsweb-libs";

    /**
     * O elemento raiz do xml, lido nos bytes do charset; null se o xml não puder ser lido.
     */
    public static Element getRoot(String xml, String charset) {
        try {
            // The string is turned back into bytes with the named charset before parsing. An
            // unknown charset name therefore fails here too and, like malformed XML, is logged and
            // yields null.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(charset))).getDocumentElement();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Os filhos diretos de element com esse nome, na ordem do documento.
     */
    public static List<Node> getChildren(Element element, String nome) {
        List<Node> filhos = new ArrayList<>();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            // Text and comment nodes sit in the same child list with names starting with '#', so
            // whitespace between elements never matches an element name.
            if (nome.equals(nodes.item(i).getNodeName())) {
                filhos.add(nodes.item(i));
            }
        }
        return filhos;
    }

    /**
     * O texto do primeiro filho de node com esse nome, ou null se não houver.
     */
    public static String getText(Node node, String nome) {
        NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nome.equals(nodes.item(i).getNodeName())) {
                // getTextContent joins the text of all descendants, so a child that holds nested
                // elements returns their texts run together.
                return nodes.item(i).getTextContent();
            }
        }
        return null;
    }
}
