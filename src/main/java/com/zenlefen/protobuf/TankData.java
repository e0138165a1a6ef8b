/*
 * Defines an immutable protobuf message with eleven optional fields (a string, int32 fields,
 * zigzag-encoded sint32 and sint64 fields, and two bools) on top of the Wire library. Instances
 * come from the constructors or the nested Builder. ADAPTER converts them to and from the protobuf
 * wire format: encodedSize and encode write each non-null field under its tag and then any unknown
 * bytes, and decode reads tags back into a Builder. newBuilder and Builder.build copy values in
 * both directions, so a message is changed by copying it into a builder and building a new one.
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

public final class TankData extends Message<TankData, TankData.Builder> {
  /**
   * Single codec for this type; each constructor passes it to the Message base, and it is the
   * entry point for encoding and decoding TankData.
   */
  public static final ProtoAdapter<TankData> ADAPTER = new ProtoAdapter_TankData();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match protobuf scalar defaults, but nothing in this class substitutes them: a
   * field left unset stays null rather than taking its default.
   */
  public static final String DEFAULT_NAME = "";

  public static final Integer DEFAULT_SCORE = 0;

  public static final Integer DEFAULT_INPUT_X = 0;

  public static final Integer DEFAULT_INPUT_Y = 0;

  public static final Integer DEFAULT_CANNON_X = 0;

  public static final Integer DEFAULT_CANNON_Y = 0;

  public static final Long DEFAULT_SHOOT_FRAME_LEFT = 0L;

  public static final Integer DEFAULT_SKIN = 0;

  public static final Integer DEFAULT_TYPE = 0;

  public static final Boolean DEFAULT_DOUBLE_EXP = false;

  public static final Boolean DEFAULT_BEGIN_LEVEL_10 = false;

  /**
   * Each tag number here must equal the one used for the same field in encodedSize, encode and
   * decode below; if they differ, writing and reading disagree. A null field means the field is
   * absent.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer score;

  /**
   * SINT32 uses zigzag encoding, so small negatives stay short: input_x = -1 maps to 1 and costs
   * one key byte plus one value byte, 2 in all, whereas INT32 would spend 10 value bytes on any
   * negative number.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#SINT32"
  )
  public final Integer input_x;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#SINT32"
  )
  public final Integer input_y;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#SINT32"
  )
  public final Integer cannon_x;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#SINT32"
  )
  public final Integer cannon_y;

  /**
   * Zigzag over 64 bits: for example -2 maps to 3, which fits in a single value byte.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#SINT64"
  )
  public final Long shoot_frame_left;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer skin;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean double_exp;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean begin_level_10;

  /**
   * Convenience form with no unknown fields; any argument may be null to leave that field out of
   * the encoded output.
   */
  public TankData(String name, Integer score, Integer input_x, Integer input_y, Integer cannon_x,
      Integer cannon_y, Long shoot_frame_left, Integer skin, Integer type, Boolean double_exp,
      Boolean begin_level_10) {
    this(name, score, input_x, input_y, cannon_x, cannon_y, shoot_frame_left, skin, type, double_exp, begin_level_10, ByteString.EMPTY);
  }

  /**
   * Full form, reached from Builder.build and so from decode; unknownFields holds the raw bytes of
   * tags this class does not know, which encode appends after the known fields.
   */
  public TankData(String name, Integer score, Integer input_x, Integer input_y, Integer cannon_x,
      Integer cannon_y, Long shoot_frame_left, Integer skin, Integer type, Boolean double_exp,
      Boolean begin_level_10, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.score = score;
    this.input_x = input_x;
    this.input_y = input_y;
    this.cannon_x = cannon_x;
    this.cannon_y = cannon_y;
    this.shoot_frame_left = shoot_frame_left;
    this.skin = skin;
    this.type = type;
    this.double_exp = double_exp;
    this.begin_level_10 = begin_level_10;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.score = score;
    builder.input_x = input_x;
    builder.input_y = input_y;
    builder.cannon_x = cannon_x;
    builder.cannon_y = cannon_y;
    builder.shoot_frame_left = shoot_frame_left;
    builder.skin = skin;
    builder.type = type;
    builder.double_exp = double_exp;
    builder.begin_level_10 = begin_level_10;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TankData)) return false;
    TankData o = (TankData) other;
    // Unknown bytes count toward equality, so two messages with the same known values but
    // different unrecognised tags are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(score, o.score)
        && Internal.equals(input_x, o.input_x)
        && Internal.equals(input_y, o.input_y)
        && Internal.equals(cannon_x, o.cannon_x)
        && Internal.equals(cannon_y, o.cannon_y)
        && Internal.equals(shoot_frame_left, o.shoot_frame_left)
        && Internal.equals(skin, o.skin)
        && Internal.equals(type, o.type)
        && Internal.equals(double_exp, o.double_exp)
        && Internal.equals(begin_level_10, o.begin_level_10);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field in the Message base where 0 means not yet computed, so a result
    // that happens to be 0 is recomputed on each call; caching holds because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in with multiplier 37 in declaration order, and a null field
      // contributes 0; for example, name "a" adds 97 to the unknown-bytes hash times 37.
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (score != null ? score.hashCode() : 0);
      result = result * 37 + (input_x != null ? input_x.hashCode() : 0);
      result = result * 37 + (input_y != null ? input_y.hashCode() : 0);
      result = result * 37 + (cannon_x != null ? cannon_x.hashCode() : 0);
      result = result * 37 + (cannon_y != null ? cannon_y.hashCode() : 0);
      result = result * 37 + (shoot_frame_left != null ? shoot_frame_left.hashCode() : 0);
      result = result * 37 + (skin != null ? skin.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (double_exp != null ? double_exp.hashCode() : 0);
      result = result * 37 + (begin_level_10 != null ? begin_level_10.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
    // separator for the class prefix: score=5 alone gives ", score=5" and then TankData{score=5}.
    // With every field null the buffer is empty, replace clamps its end to 0, and the result is
    // TankData{}.
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    if (score != null) builder.append(", score=").append(score);
    if (input_x != null) builder.append(", input_x=").append(input_x);
    if (input_y != null) builder.append(", input_y=").append(input_y);
    if (cannon_x != null) builder.append(", cannon_x=").append(cannon_x);
    if (cannon_y != null) builder.append(", cannon_y=").append(cannon_y);
    if (shoot_frame_left != null) builder.append(", shoot_frame_left=").append(shoot_frame_left);
    if (skin != null) builder.append(", skin=").append(skin);
    if (type != null) builder.append(", type=").append(type);
    if (double_exp != null) builder.append(", double_exp=").append(double_exp);
    if (begin_level_10 != null) builder.append(", begin_level_10=").append(begin_level_10);
    return builder.replace(0, 2, "TankData{").append('}').toString();
  }

  /**
   * Codec for TankData; LENGTH_DELIMITED is how a TankData is framed when it is nested inside
   * another message.
   */
  private static final class ProtoAdapter_TankData extends ProtoAdapter<TankData> {
    ProtoAdapter_TankData() {
      super(FieldEncoding.LENGTH_DELIMITED, TankData.class);
    }

    @Override
    public int encodedSize(TankData value) {
      // Must match encode byte for byte: each present field adds its key size plus its value size.
      // For example, name "ab" adds 1 key byte, 1 length byte and 2 UTF-8 bytes, 4 in all, and
      // each bool adds 2.
      int size = 0;
      size += value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0;
      size += value.score != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.score) : 0;
      size += value.input_x != null ? ProtoAdapter.SINT32.encodedSizeWithTag(3, value.input_x) : 0;
      size += value.input_y != null ? ProtoAdapter.SINT32.encodedSizeWithTag(4, value.input_y) : 0;
      size += value.cannon_x != null ? ProtoAdapter.SINT32.encodedSizeWithTag(5, value.cannon_x) : 0;
      size += value.cannon_y != null ? ProtoAdapter.SINT32.encodedSizeWithTag(6, value.cannon_y) : 0;
      size += value.shoot_frame_left != null ? ProtoAdapter.SINT64.encodedSizeWithTag(7, value.shoot_frame_left) : 0;
      size += value.skin != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.skin) : 0;
      size += value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.type) : 0;
      size += value.double_exp != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.double_exp) : 0;
      size += value.begin_level_10 != null ? ProtoAdapter.BOOL.encodedSizeWithTag(11, value.begin_level_10) : 0;
      // Unknown fields are already encoded bytes that include their own keys, so their length is
      // added directly.
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, TankData value) throws IOException {
      // Null fields are skipped, so an unset field never reaches the output, while a field set to
      // 0 or false is still written.
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      if (value.score != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.score);
      if (value.input_x != null) ProtoAdapter.SINT32.encodeWithTag(writer, 3, value.input_x);
      if (value.input_y != null) ProtoAdapter.SINT32.encodeWithTag(writer, 4, value.input_y);
      if (value.cannon_x != null) ProtoAdapter.SINT32.encodeWithTag(writer, 5, value.cannon_x);
      if (value.cannon_y != null) ProtoAdapter.SINT32.encodeWithTag(writer, 6, value.cannon_y);
      if (value.shoot_frame_left != null) ProtoAdapter.SINT64.encodeWithTag(writer, 7, value.shoot_frame_left);
      if (value.skin != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.skin);
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.type);
      if (value.double_exp != null) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.double_exp);
      if (value.begin_level_10 != null) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.begin_level_10);
      // Unknown bytes go last, after all known fields, so decoding and then encoding keeps
      // unrecognised tags, though possibly at a different position than where they arrived.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TankData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage must get back after the loop; nextTag yields
      // -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // A tag that appears twice overwrites the earlier value through its setter, so the last
        // occurrence wins.
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.score(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.input_x(ProtoAdapter.SINT32.decode(reader)); break;
          case 4: builder.input_y(ProtoAdapter.SINT32.decode(reader)); break;
          case 5: builder.cannon_x(ProtoAdapter.SINT32.decode(reader)); break;
          case 6: builder.cannon_y(ProtoAdapter.SINT32.decode(reader)); break;
          case 7: builder.shoot_frame_left(ProtoAdapter.SINT64.decode(reader)); break;
          case 8: builder.skin(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.double_exp(ProtoAdapter.BOOL.decode(reader)); break;
          case 11: builder.begin_level_10(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored in the
            // builder, so encode can write it back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Any field that never appeared in the input is left null in the built message.
      return builder.build();
    }

    @Override
    public TankData redact(TankData value) {
      // Copies the message without its unknown bytes; no field here is marked redacted, so all
      // eleven known values pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart of TankData with public fields and setters that return this for chaining;
   * build takes the current values as they are, with no checks, so any subset of fields may be
   * set.
   */
  public static final class Builder extends Message.Builder<TankData, Builder> {
    public String name;

    public Integer score;

    public Integer input_x;

    public Integer input_y;

    public Integer cannon_x;

    public Integer cannon_y;

    public Long shoot_frame_left;

    public Integer skin;

    public Integer type;

    public Boolean double_exp;

    public Boolean begin_level_10;

    public Builder() {
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder score(Integer score) {
      this.score = score;
      return this;
    }

    public Builder input_x(Integer input_x) {
      this.input_x = input_x;
      return this;
    }

    public Builder input_y(Integer input_y) {
      this.input_y = input_y;
      return this;
    }

    public Builder cannon_x(Integer cannon_x) {
      this.cannon_x = cannon_x;
      return this;
    }

    public Builder cannon_y(Integer cannon_y) {
      this.cannon_y = cannon_y;
      return this;
    }

    public Builder shoot_frame_left(Long shoot_frame_left) {
      this.shoot_frame_left = shoot_frame_left;
      return this;
    }

    public Builder skin(Integer skin) {
      this.skin = skin;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder double_exp(Boolean double_exp) {
      this.double_exp = double_exp;
      return this;
    }

    public Builder begin_level_10(Boolean begin_level_10) {
      this.begin_level_10 = begin_level_10;
      return this;
    }

    @Override
    public TankData build() {
      // buildUnknownFields gathers the bytes added through addUnknownField or addUnknownFields
      // into the ByteString that the new message keeps.
      return new TankData(name, score, input_x, input_y, cannon_x, cannon_y, shoot_frame_left, skin, type, double_exp, begin_level_10, super.buildUnknownFields());
    }
  }
}
