// A small manifest merger: adds what the AARs' manifests declare (permissions, features, and the
// <application> entries: activities, services, receivers, providers, meta-data, uses-library) to the
// app's manifest, as Gradle's merger does for the common cases (no tools: markers, no placeholders
// other than ${applicationId}). Entries the app already declares (same android:name) are kept as they are.
// Usage: java MergeManifest.java <app AndroidManifest.xml> <merged output> <aar-dir>
import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Merges library manifests into an app manifest. It parses the app manifest and records a key for
 * each top-level and <application> child. Then it reads each library folder's AndroidManifest.xml
 * and imports any permission, feature or component entry whose key is new. Top-level entries go
 * before <application> and components go at its end. Each imported copy has ${applicationId}
 * replaced and its relative names qualified with the library package, and the result is written
 * indented to the output path.
 */
public class MergeManifest {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final Set<String> TOP = Set.of("uses-permission", "uses-permission-sdk-23", "permission", "uses-feature");
    static final Set<String> APP = Set.of("activity", "activity-alias", "service", "receiver", "provider", "meta-data", "uses-library");

    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(new File(args[0]));
        Element root = app.getDocumentElement();
        String appPackage = root.getAttribute("package");
        Element application = (Element) root.getElementsByTagName("application").item(0);
        Set<String> seen = new HashSet<>();
        // Seeding the set with the app's own entries makes them win, because seen.add returns
        // false for any key already present.
        for (Element e : children(root)) seen.add(key(e, appPackage));
        for (Element e : children(application)) seen.add(key(e, appPackage));

        List<Path> libs;
        try (Stream<Path> s = Files.list(Paths.get(args[2]))) {
            // Sorting the manifest paths fixes the library order, so when two libraries declare
            // the same key the first in path order is the one kept.
            libs = s.map(d -> d.resolve("AndroidManifest.xml")).filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        for (Path lib : libs) {
            Element libRoot = f.newDocumentBuilder().parse(lib.toFile()).getDocumentElement();
            String libPackage = libRoot.getAttribute("package");
            for (Element e : children(libRoot)) {
                if (TOP.contains(e.getTagName()) && seen.add(key(e, libPackage))) {
                    // Inserting before <application> keeps the imported top-level entries ahead of
                    // it, in the order the libraries are read.
                    root.insertBefore(adopt(app, e, libPackage, appPackage), application);
                }
                if (e.getTagName().equals("application")) {
                    for (Element c : children(e)) {
                        // Play services is not on the class path (stubs/sdk stands in for it): its version meta-data has no resource
                        if (APP.contains(c.getTagName()) && !key(c, libPackage).endsWith("com.google.android.gms.version") && seen.add(key(c, libPackage))) {
                            application.appendChild(adopt(app, c, libPackage, appPackage));
                            System.out.println("merged <" + c.getTagName() + " " + key(c, libPackage) + "> from " + lib.getParent().getFileName());
                        }
                    }
                }
            }
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        // The output's parent folder is created first, since the transformer does not create
        // folders and the path may be new.
        Files.createDirectories(Paths.get(args[1]).toAbsolutePath().getParent());
        t.transform(new DOMSource(app), new StreamResult(new File(args[1])));
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        // Only Element nodes are kept, so whitespace text and comments between tags are skipped.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    /**
     * The key is the tag plus the name made absolute, so an activity named .Main in package com.a
     * keys as activity:com.a.Main. An entry with neither name nor glEsVersion keys as just its tag
     * and a colon, so only one such entry per tag is kept.
     */
    static String key(Element e, String pkg) {
        String name = e.getAttributeNS(ANDROID, "name");
        if (name.isEmpty()) name = e.getAttributeNS(ANDROID, "glEsVersion");
        if (name.startsWith(".")) name = pkg + name;
        return e.getTagName() + ":" + name;
    }

    static Node adopt(Document app, Element e, String libPackage, String appPackage) {
        // Nodes cannot move between DOM documents, so the library element is deep-copied into the
        // app document before it is changed and inserted.
        Element copy = (Element) app.importNode(e, true);
        fix(copy, libPackage, appPackage);
        return copy;
    }

    /**
     * Every attribute of the element and of all its descendants gets the placeholder replaced.
     * Only android:name values that start with a dot get the library package prefixed.
     */
    static void fix(Element e, String libPackage, String appPackage) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            String v = a.getValue().replace("${applicationId}", appPackage);
            if (ANDROID.equals(a.getNamespaceURI()) && "name".equals(a.getLocalName()) && v.startsWith(".")) v = libPackage + v;
            a.setValue(v);
        }
        for (Element c : children(e)) fix(c, libPackage, appPackage);
    }
}
