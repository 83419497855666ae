/*
 * Groups three integer modes with four optional nested messages: an angle config, a mesh config, a
 * cube map config and a quaternion. mergeFrom reads any mix of these in any order, writeTo emits
 * fields 1 to 7 in field-number order while skipping defaults and nulls, and computeFieldsSize
 * must stay in step with writeTo. copy also copies every nested message that is present.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class ProjectionProto$ProjectionConfig extends ProtoMessage implements Cloneable {
    /**
     * Default 2, which is never written. mergeFrom keeps only 0 to 5 here, but direct assignment
     * is not range-checked and any other non-2 value is written as is.
     */
    public int projection = 2;
    /**
     * Default 1, never written; mergeFrom keeps only 0 to 3.
     */
    public int subsamplingMode = 1;
    /**
     * Default 1, never written; mergeFrom keeps only 0, 1 or 2.
     */
    private int stereoMode = 1;
    /**
     * Null means the field is absent; the other nested message fields follow the same rule.
     */
    private ProjectionProto$EquirectangularHighLowConfig equirectangular = null;
    public ProjectionProto$MeshConfig mesh = null;
    private ProjectionProto$CubeMapConfig cubeMap = null;
    private ProjectionProto$Quaternion orientation = null;

    @Override
    public final ProtoMessage mergeFrom(ProtoInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are field number times 8 plus wire type: 8, 16 and 40 are varint fields 1,
                // 2 and 5, while 26, 34, 50 and 58 are length-prefixed messages for fields 3, 4, 6
                // and 7.
                case 8:
                    int value = input.readInt32();
                    // A value outside 0 to 5, such as 9, is consumed and ignored, keeping the
                    // previous projection.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.projection = value;
                            continue;
                        default:
                            continue;
                    }
                case 16:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.subsamplingMode = value;
                            continue;
                        default:
                            continue;
                    }
                case 26:
                    // Creating the nested message only when absent lets repeated occurrences of
                    // field 3 merge into one instance; fields 4, 6 and 7 work the same way.
                    if (this.equirectangular == null) {
                        this.equirectangular = new ProjectionProto$EquirectangularHighLowConfig();
                    }
                    input.readMessage(this.equirectangular);
                    continue;
                case 34:
                    if (this.mesh == null) {
                        this.mesh = new ProjectionProto$MeshConfig();
                    }
                    input.readMessage(this.mesh);
                    continue;
                case 40:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.stereoMode = value;
                            continue;
                        default:
                            continue;
                    }
                case 50:
                    if (this.orientation == null) {
                        this.orientation = new ProjectionProto$Quaternion();
                    }
                    input.readMessage(this.orientation);
                    continue;
                case 58:
                    if (this.cubeMap == null) {
                        this.cubeMap = new ProjectionProto$CubeMapConfig();
                    }
                    input.readMessage(this.cubeMap);
                    continue;
                default:
                    // Unrecognized tags are skipped and not stored; a false result from skipField
                    // ends parsing with the fields read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final ProtoMessage cloneMessage() {
        return copy();
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public ProjectionProto$ProjectionConfig() {
        // Sets the inherited computedSize field to -1 before any size has been computed.
        this.computedSize = -1;
    }

    public final ProjectionProto$ProjectionConfig copy() {
        ProjectionProto$ProjectionConfig projectionConfig = null;
        try {
            projectionConfig = (ProjectionProto$ProjectionConfig) super.cloneMessage();
            // Each nested message present is copied on its own, so changing one in the copy leaves
            // this instance untouched; absent ones stay null.
            if (this.equirectangular != null) {
                projectionConfig.equirectangular = this.equirectangular.copy();
            }
            if (this.mesh != null) {
                projectionConfig.mesh = this.mesh.copy();
            }
            if (this.cubeMap != null) {
                projectionConfig.cubeMap = this.cubeMap.copy();
            }
            if (this.orientation != null) {
                projectionConfig.orientation = this.orientation.copy();
            }
            return projectionConfig;
        } catch (CloneNotSupportedException e) {
            // A CloneNotSupportedException is rethrown as an AssertionError, so copy declares no
            // checked exception.
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(ProtoOutput output) throws ProtoWriteException {
        if (this.projection != 2) {
            output.writeField(1, this.projection);
        }
        if (this.subsamplingMode != 1) {
            output.writeField(2, this.subsamplingMode);
        }
        if (this.equirectangular != null) {
            output.writeField(3, this.equirectangular);
        }
        if (this.mesh != null) {
            output.writeField(4, this.mesh);
        }
        // Stereo mode is field 5 and is written after message fields 3 and 4, keeping output in
        // field-number order even though it is declared before them.
        if (this.stereoMode != 1) {
            output.writeField(5, this.stereoMode);
        }
        // Orientation, field 6, goes before the cube map, field 7, the reverse of their
        // declaration order.
        if (this.orientation != null) {
            output.writeField(6, this.orientation);
        }
        if (this.cubeMap != null) {
            output.writeField(7, this.cubeMap);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeFieldsSize() {
        int size = super.computeFieldsSize();
        // These conditions must match writeTo exactly, or the size will disagree with the bytes
        // written.
        if (this.projection != 2) {
            size += ProtoOutput.fieldSize(1, this.projection);
        }
        if (this.subsamplingMode != 1) {
            size += ProtoOutput.fieldSize(2, this.subsamplingMode);
        }
        if (this.equirectangular != null) {
            size += ProtoOutput.fieldSize(3, this.equirectangular);
        }
        if (this.mesh != null) {
            size += ProtoOutput.fieldSize(4, this.mesh);
        }
        if (this.stereoMode != 1) {
            size += ProtoOutput.fieldSize(5, this.stereoMode);
        }
        if (this.orientation != null) {
            size += ProtoOutput.fieldSize(6, this.orientation);
        }
        if (this.cubeMap != null) {
            // Returning here gives the same total as adding and falling through.
            return size + ProtoOutput.fieldSize(7, this.cubeMap);
        }
        return size;
    }
}
