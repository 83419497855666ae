/*
 * Turns an XML string of spherical video metadata into a SphericalMetadata object. parse sets up a
 * namespace-aware pull parser, moves to the root element and hands it to parseMetadata.
 * parseMetadata walks every later element, takes the last text inside it and stores it in the
 * field matched by the element name. After the walk, the crop region and rotation matrix are
 * derived from the collected fields. Null input, or any exception during parsing, yields a new
 * unfilled SphericalMetadata instead of partial results.
 */
package com.google.vr.jump.preview.model;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SphericalMetadataParser {
    private static final String TAG = "SphericalMetadata";

    /**
     * Parse the given XML data. Returns empty metadata for null input or on parse errors.
     */
    public static SphericalMetadata parse(String data) {
        if (data == null) {
            return new SphericalMetadata();
        }
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName returns the local name without its prefix, so a
            // prefixed element such as x:StereoMode still matches the plain names in the switch
            // below.
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = xmlPullParserFactory.newPullParser();
            // The text is read as characters, so no encoding is involved.
            parser.setInput(new StringReader(data));
            // Moves to the root element's start tag; parseMetadata's first next() steps past it,
            // so the root itself is not matched as a field.
            parser.nextTag();
            return parseMetadata(parser);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return new SphericalMetadata();
        }
    }

    private static SphericalMetadata parseMetadata(XmlPullParser parser) throws IOException, XmlPullParserException {
        SphericalMetadata metadata = new SphericalMetadata();
        // Default to mono if no stereo mode is present.
        metadata.layout = FrameLayout.MONO;

        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String value = "";
                // Counts nesting from the element just opened; the loop ends on its matching end
                // tag, so nested children are consumed with it and value keeps only the last text
                // event seen, whitespace included.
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
                // The parser now sits on the closing tag, whose name is that of the element opened
                // at the start of this outer iteration.
                String name = parser.getName();
                switch (name) {
                    case "ProjectionType":
                        // An unrecognised label gives null here and leaves the earlier projection,
                        // if any, in place.
                        Projection projection = Projection.fromLabel(value);
                        if (projection != null) {
                            metadata.projection = projection;
                        }
                        break;
                    case "StereoMode":
                        FrameLayout layout = FrameLayout.fromLabel(value);
                        if (layout != null) {
                            metadata.layout = layout;
                        }
                        break;
                    case "Spherical":
                        // parseBoolean is true only for the text true in any letter case; anything
                        // else, including padding whitespace, gives false.
                        metadata.isSpherical = Boolean.parseBoolean(value);
                        break;
                    case "Stitched":
                        metadata.useFullRange = Boolean.parseBoolean(value);
                        break;
                    case "StitchingSoftware":
                        metadata.stitchingSoftware = value;
                        break;
                    case "SourceCount":
                        int sourceCount = Integer.parseInt(value);
                        break;
                    case "InitialViewHeadingDegrees":
                        metadata.yaw = Integer.parseInt(value);
                        break;
                    case "InitialViewPitchDegrees":
                        metadata.pitch = Integer.parseInt(value);
                        break;
                    case "InitialViewRollDegrees":
                        metadata.roll = Integer.parseInt(value);
                        break;
                    case "Timestamp":
                        long timestamp = Long.parseLong(value);
                        break;
                    case "CroppedAreaImageWidthPixels":
                        metadata.croppedWidth = Integer.parseInt(value);
                        break;
                    case "CroppedAreaImageHeightPixels":
                        metadata.croppedHeight = Integer.parseInt(value);
                        break;
                    case "FullPanoWidthPixels":
                        metadata.fullWidth = Integer.parseInt(value);
                        break;
                    case "FullPanoHeightPixels":
                        metadata.fullHeight = Integer.parseInt(value);
                        break;
                    case "CroppedAreaLeftPixels":
                        metadata.cropLeft = Integer.parseInt(value);
                        break;
                    case "CroppedAreaTopPixels":
                        metadata.cropTop = Integer.parseInt(value);
                        break;
                    default:
                        Log.e(TAG, "Unknown name: " + name);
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
