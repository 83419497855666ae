package com.google.vr.jump.preview.model;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Turns an XML metadata document into SphericalMetadata. Only the direct children of the root
 * element are read. Each child's name picks the field, and its text gives the value.
 */
public class SphericalMetadataParser {
    private static final String TAG = "SphericalMetadata";

    /**
     * Parse the given XML data. Returns empty metadata for null input or on parse errors.
     */
    public static SphericalMetadata parse(String data) {
        String value = String.valueOf(data);
        if (value.length() != 0) {
            "SphericalMetadata xml: ".concat(value);
        } else {
            new String("SphericalMetadata xml: ");
        }
        // Null input returns a bare SphericalMetadata. The MONO default, crop region and rotation
        // matrix are set only in parseMetadata.
        if (data == null) {
            return new SphericalMetadata();
        }
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns the local name, so prefixed elements still match
            // the case labels below.
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = xmlPullParserFactory.newPullParser();
            // The text is read as characters, so no encoding is involved.
            parser.setInput(new StringReader(data));
            // Moves to the root start tag. If the document does not begin with an element, this
            // throws and the catch below returns empty metadata.
            parser.nextTag();
            return parseMetadata(parser);
        } catch (Exception e) {
            // Any failure drops every field already parsed, not just the bad one. This includes a
            // NumberFormatException from a non-numeric value.
            Log.e(TAG, e.getMessage());
            return new SphericalMetadata();
        }
    }

    private static SphericalMetadata parseMetadata(XmlPullParser parser) throws IOException, XmlPullParserException {
        SphericalMetadata metadata = new SphericalMetadata();
        // Default to mono if no stereo mode is present.
        metadata.layout = FrameLayout.MONO;

        // nextTag already consumed the root start tag, so the first event here is inside the root.
        // If an element repeats, the later one wins.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (!(parser.getEventType() != XmlPullParser.START_TAG)) {
                String value = "";
                // Depth starts at 1 for the tag just seen. The loop consumes that tag's whole
                // subtree, so nested elements are never matched by their own names. value keeps
                // the last text event anywhere in the subtree.
                int tagDepth = 1;
                while (tagDepth > 0) {
                    switch (parser.next()) {
                        case XmlPullParser.START_TAG:
                            tagDepth++;
                            break;
                        case XmlPullParser.END_TAG:
                            tagDepth--;
                            break;
                        case XmlPullParser.TEXT:
                            value = parser.getText();
                            break;
                        default:
                            break;
                    }
                }
                if (value == null) {
                    continue;
                }
                // The inner loop stops on the matching END_TAG, whose name equals the start tag's.
                String name = parser.getName();
                switch (name) {
                    case "ProjectionType":
                        // An unrecognised label leaves the previous projection in place instead of
                        // failing.
                        Projection projection = Projection.fromLabel(value);
                        if (projection != null) {
                            ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(value);
                            metadata.projection = projection;
                        } else {
                            ((name.length() != 0 ? "Unknown metadata ".concat(name) : new String("Unknown metadata ")) + " - ").concat(value);
                        }
                        break;
                    case "StereoMode":
                        FrameLayout layout = FrameLayout.fromLabel(value);
                        // An unrecognised label keeps MONO or the layout from an earlier
                        // StereoMode element.
                        if (layout != null) {
                            metadata.layout = layout;
                            ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(layout));
                        } else {
                            ((name.length() != 0 ? "Unknown metadata ".concat(name) : new String("Unknown metadata ")) + " - ").concat(value);
                        }
                        break;
                    case "Spherical":
                        // parseBoolean gives true only for "true" in any letter case. Anything
                        // else, including empty text, gives false.
                        metadata.isSpherical = Boolean.parseBoolean(value);
                        boolean spherical = metadata.isSpherical;
                        ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(spherical));
                        break;
                    case "Stitched":
                        metadata.useFullRange = Boolean.parseBoolean(value);
                        boolean stitched = metadata.useFullRange;
                        ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(stitched));
                        break;
                    case "StitchingSoftware":
                        metadata.stitchingSoftware = value;
                        String stitchingSoftware = metadata.stitchingSoftware;
                        ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(stitchingSoftware));
                        break;
                    case "SourceCount":
                        // Empty or non-integer text makes parseInt throw, which ends the whole
                        // parse through the catch in parse.
                        int sourceCount = Integer.parseInt(value);
                        ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(sourceCount));
                        break;
                    case "InitialViewHeadingDegrees":
                        metadata.yaw = Integer.parseInt(value);
                        int heading = metadata.yaw;
                        ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(heading));
                        break;
                    case "InitialViewPitchDegrees":
                        metadata.pitch = Integer.parseInt(value);
                        int pitch = metadata.pitch;
                        ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(pitch));
                        break;
                    case "InitialViewRollDegrees":
                        metadata.roll = Integer.parseInt(value);
                        int roll = metadata.roll;
                        ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(roll));
                        break;
                    case "Timestamp":
                        long timestamp = Long.parseLong(value);
                        ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(timestamp));
                        break;
                    case "CroppedAreaImageWidthPixels":
                        metadata.croppedWidth = Integer.parseInt(value);
                        int imageWidth = metadata.croppedWidth;
                        ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(imageWidth));
                        break;
                    case "CroppedAreaImageHeightPixels":
                        metadata.croppedHeight = Integer.parseInt(value);
                        int imageHeight = metadata.croppedHeight;
                        ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(imageHeight));
                        break;
                    case "FullPanoWidthPixels":
                        metadata.fullWidth = Integer.parseInt(value);
                        int panoWidth = metadata.fullWidth;
                        ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(panoWidth));
                        break;
                    case "FullPanoHeightPixels":
                        metadata.fullHeight = Integer.parseInt(value);
                        int panoHeight = metadata.fullHeight;
                        ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(panoHeight));
                        break;
                    case "CroppedAreaLeftPixels":
                        metadata.cropLeft = Integer.parseInt(value);
                        int left = metadata.cropLeft;
                        ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(left));
                        break;
                    case "CroppedAreaTopPixels":
                        metadata.cropTop = Integer.parseInt(value);
                        int top = metadata.cropTop;
                        ((name.length() != 0 ? "Loaded metadata ".concat(name) : new String("Loaded metadata ")) + " - ").concat(String.valueOf(top));
                        break;
                    default:
                        String unknownName = String.valueOf(name);
                        // Unknown elements are logged and skipped, and parsing continues.
                        Log.e(TAG, unknownName.length() != 0 ? "Unknown name: ".concat(unknownName) : new String("Unknown name: "));
                        break;
                }
            }
        }
        // Compute the crop region from the loaded values
        metadata.updateCropRegion();
        // Now that we have all metadata fields, compute the rotation matrix
        metadata.computeRotationMatrix();
        return metadata;
    }
}
