/*
 * Protobuf message of seven nullable integers, x, y, vx, vy, r, vr and scale, coded through Wire.
 * The nested adapter decodes by filling a Builder per tag and building it. It encodes each
 * non-null field with its tag, followed by the retained unknown-field bytes. newBuilder goes the
 * other way so that a modified copy can be built. Six fields use SINT32 and scale uses INT32, and
 * that choice decides how many bytes a negative value costs on the wire.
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

import okio.ByteString;

public final class Movement
  extends Message<Movement, Movement.Builder>
{

  public static final ProtoAdapter<Movement> ADAPTER = new ProtoAdapter_Movement();

  private static final long serialVersionUID = 0L;

  /**
   * A field absent from the input decodes to null, not to these DEFAULT_ values. A null field is
   * skipped by encode, while an explicit 0 is written.
   */
  public static final Integer DEFAULT_X = 0;

  public static final Integer DEFAULT_Y = 0;

  public static final Integer DEFAULT_VX = 0;

  public static final Integer DEFAULT_VY = 0;

  public static final Integer DEFAULT_R = 0;

  public static final Integer DEFAULT_VR = 0;

  public static final Integer DEFAULT_SCALE = 0;

  /**
   * SINT32 uses zigzag varints: -3 maps to 5 and fits in one byte, so with its one-byte key the
   * field costs 2 bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#SINT32"
  )
  public final Integer x;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#SINT32"
  )
  public final Integer y;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#SINT32"
  )
  public final Integer vx;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#SINT32"
  )
  public final Integer vy;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#SINT32"
  )
  public final Integer r;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#SINT32"
  )
  public final Integer vr;

  /**
   * Plain INT32: a negative scale is sign-extended to a ten-byte varint, which is 11 bytes with
   * the key, while values from 0 to 127 take 2.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer scale;

  public Movement(Integer x, Integer y, Integer vx, Integer vy, Integer r, Integer vr, Integer scale) {
    this(x, y, vx, vy, r, vr, scale, ByteString.EMPTY);
  }

  /**
   * Arguments go straight into the final fields in parameter order. All eight values before the
   * unknown fields are Integer, so swapping two of them still compiles.
   */
  public Movement(Integer x, Integer y, Integer vx, Integer vy, Integer r, Integer vr, Integer scale, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.x = x;
    this.y = y;
    this.vx = vx;
    this.vy = vy;
    this.r = r;
    this.vr = vr;
    this.scale = scale;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.x = x;
    builder.y = y;
    builder.vx = vx;
    builder.vy = vy;
    builder.r = r;
    builder.vr = vr;
    builder.scale = scale;
    // Unknown fields travel with the copy so that re-encoding it keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Movement)) return false;
    Movement o = (Movement) other;
    // Unknown fields are compared first and must match too. Internal.equals treats two nulls as
    // equal, so unset fields match each other.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(x, o.x)
        && Internal.equals(y, o.y)
        && Internal.equals(vx, o.vx)
        && Internal.equals(vy, o.vy)
        && Internal.equals(r, o.r)
        && Internal.equals(vr, o.vr)
        && Internal.equals(scale, o.scale);
  }

  @Override
  public int hashCode() {
    // The value is cached in the base class's field after first use, and recomputed on the next
    // call if the mix comes out as 0. Each step multiplies by 37 before adding the next field's
    // hash, so swapping the values of x and y changes the result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (x != null ? x.hashCode() : 0);
      result = result * 37 + (y != null ? y.hashCode() : 0);
      result = result * 37 + (vx != null ? vx.hashCode() : 0);
      result = result * 37 + (vy != null ? vy.hashCode() : 0);
      result = result * 37 + (r != null ? r.hashCode() : 0);
      result = result * 37 + (vr != null ? vr.hashCode() : 0);
      result = result * 37 + (scale != null ? scale.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (x != null) builder.append(", x=").append(x);
    if (y != null) builder.append(", y=").append(y);
    if (vx != null) builder.append(", vx=").append(vx);
    if (vy != null) builder.append(", vy=").append(vy);
    if (r != null) builder.append(", r=").append(r);
    if (vr != null) builder.append(", vr=").append(vr);
    if (scale != null) builder.append(", scale=").append(scale);
    // This replaces the leading ", " of the first present field, giving for example Movement{x=1,
    // scale=2}, or Movement{} when every field is null.
    return builder.replace(0, 2, "Movement{").append('}').toString();
  }

  private static final class ProtoAdapter_Movement extends ProtoAdapter<Movement> {
    ProtoAdapter_Movement() {
      super(FieldEncoding.LENGTH_DELIMITED, Movement.class);
    }

    @Override
    public int encodedSize(Movement value) {
      // This has to match encode byte for byte, with the same adapters and null checks, because a
      // nested length prefix is written from this size.
      return (value.x != null ? ProtoAdapter.SINT32.encodedSizeWithTag(1, value.x) : 0)
          + (value.y != null ? ProtoAdapter.SINT32.encodedSizeWithTag(2, value.y) : 0)
          + (value.vx != null ? ProtoAdapter.SINT32.encodedSizeWithTag(3, value.vx) : 0)
          + (value.vy != null ? ProtoAdapter.SINT32.encodedSizeWithTag(4, value.vy) : 0)
          + (value.r != null ? ProtoAdapter.SINT32.encodedSizeWithTag(5, value.r) : 0)
          + (value.vr != null ? ProtoAdapter.SINT32.encodedSizeWithTag(6, value.vr) : 0)
          + (value.scale != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.scale) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Movement value) throws IOException {
      if (value.x != null) ProtoAdapter.SINT32.encodeWithTag(writer, 1, value.x);
      if (value.y != null) ProtoAdapter.SINT32.encodeWithTag(writer, 2, value.y);
      if (value.vx != null) ProtoAdapter.SINT32.encodeWithTag(writer, 3, value.vx);
      if (value.vy != null) ProtoAdapter.SINT32.encodeWithTag(writer, 4, value.vy);
      if (value.r != null) ProtoAdapter.SINT32.encodeWithTag(writer, 5, value.r);
      if (value.vr != null) ProtoAdapter.SINT32.encodeWithTag(writer, 6, value.vr);
      if (value.scale != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.scale);
      // Unknown fields are written after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Movement decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bounds opened by beginMessage are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each case must use the same adapter as encode for that tag. Decoding a SINT32 field as
          // INT32 would skip the zigzag step and give -3 back as 5.
          case 1: builder.x(ProtoAdapter.SINT32.decode(reader)); break;
          case 2: builder.y(ProtoAdapter.SINT32.decode(reader)); break;
          case 3: builder.vx(ProtoAdapter.SINT32.decode(reader)); break;
          case 4: builder.vy(ProtoAdapter.SINT32.decode(reader)); break;
          case 5: builder.r(ProtoAdapter.SINT32.decode(reader)); break;
          case 6: builder.vr(ProtoAdapter.SINT32.decode(reader)); break;
          // A later duplicate of any tag overwrites the earlier value.
          case 7: builder.scale(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are kept with their wire encoding so that encode can write them
            // back.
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
    public Movement redact(Movement value) {
      // Only unknown fields are dropped; all seven values survive.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Movement, Builder> {
    /**
     * These fields can be set directly or through the chained setters; no value is checked.
     */
    public Integer x;

    public Integer y;

    public Integer vx;

    public Integer vy;

    public Integer r;

    public Integer vr;

    public Integer scale;

    public Builder() {
    }

    public Builder x(Integer x) {
      this.x = x;
      return this;
    }

    public Builder y(Integer y) {
      this.y = y;
      return this;
    }

    public Builder vx(Integer vx) {
      this.vx = vx;
      return this;
    }

    public Builder vy(Integer vy) {
      this.vy = vy;
      return this;
    }

    public Builder r(Integer r) {
      this.r = r;
      return this;
    }

    public Builder vr(Integer vr) {
      this.vr = vr;
      return this;
    }

    public Builder scale(Integer scale) {
      this.scale = scale;
      return this;
    }

    @Override
    public Movement build() {
      // Fields left unset stay null and are left out when encoded.
      return new Movement(x, y, vx, vy, r, vr, scale, super.buildUnknownFields());
    }
  }
}
