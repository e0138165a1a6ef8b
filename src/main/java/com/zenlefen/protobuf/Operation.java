/*
 * Represents one frame's batch of Op messages as a protobuf message: an optional 64-bit frame
 * number under tag 1 and a repeated list of ops under tag 2, applied in list order. The adapter
 * writes the frame only when non-null, then one tagged entry per op, then unknown bytes. Decoding
 * appends each tag-2 entry to the Builder's list in the order read, which keeps the application
 * order intact.
 */
package com.zenlefen.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * A frame number together with an ordered list of ops to apply to the state.
 */
public final class Operation extends Message<Operation, Operation.Builder> {
  public static final ProtoAdapter<Operation> ADAPTER = new ProtoAdapter_Operation();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_FRAME = 0L;

  /**
   * The frame this operation belongs to
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long frame;

  /**
   * The ops of this operation, in the order they are applied
   */
  @WireField(
      tag = 2,
      adapter = "com.zenlefen.protobuf.Op#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Op> ops;

  public Operation(Long frame, List<Op> ops) {
    this(frame, ops, ByteString.EMPTY);
  }

  public Operation(Long frame, List<Op> ops, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.frame = frame;
    this.ops = Internal.immutableCopyOf("ops", ops);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.frame = frame;
    builder.ops = Internal.copyOf("ops", ops);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Operation)) return false;
    Operation o = (Operation) other;
    // List equality is order-sensitive, so the same ops in a different order make two Operations
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(frame, o.frame)
        && ops.equals(o.ops);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (frame != null ? frame.hashCode() : 0);
      result = result * 37 + ops.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (frame != null) builder.append(", frame=").append(frame);
    // An empty ops list is left out of the text, so frame 7 with no ops prints as
    // "Operation{frame=7}".
    if (!ops.isEmpty()) builder.append(", ops=").append(ops);
    return builder.replace(0, 2, "Operation{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Operation, Builder> {
    public Long frame;

    public List<Op> ops;

    public Builder() {
      // Starts with a mutable list so decode can append each op straight to builder.ops.
      ops = Internal.newMutableList();
    }

    public Builder frame(Long frame) {
      this.frame = frame;
      return this;
    }

    public Builder ops(List<Op> ops) {
      // Replaces the current list rather than extending it, after checking its elements for null.
      Internal.checkElementsNotNull(ops);
      this.ops = ops;
      return this;
    }

    @Override
    public Operation build() {
      return new Operation(frame, ops, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Operation extends ProtoAdapter<Operation> {
    ProtoAdapter_Operation() {
      super(FieldEncoding.LENGTH_DELIMITED, Operation.class);
    }

    @Override
    public int encodedSize(Operation value) {
      // The repeated adapter sums one tagged entry per op, so an empty list adds 0 bytes, as does
      // a null frame.
      return (value.frame != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.frame) : 0)
          + Op.ADAPTER.asRepeated().encodedSizeWithTag(2, value.ops)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Operation value) throws IOException {
      if (value.frame != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.frame);
      Op.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ops);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Operation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.frame(ProtoAdapter.INT64.decode(reader)); break;
          // Ops are appended in wire order, whereas a repeated tag 1 overwrites and leaves the
          // last frame read.
          case 2: builder.ops.add(Op.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Operation redact(Operation value) {
      Builder builder = value.newBuilder();
      // Redacts each op in the builder's list through Op.ADAPTER, then drops the unknown fields.
      Internal.redactElements(builder.ops, Op.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
