/*
 * Defines an immutable protocol buffer message for a worm: a name, a score, an ordered list of
 * body-part coordinates, and several counters and flags, plus the nested BodyPart message holding
 * one x/y pair. Each message type pairs with a ProtoAdapter that computes its encoded size, writes
 * it, reads it back and redacts it. Decoding fills a mutable Builder field by field, and build()
 * then produces the immutable instance. Field numbers the code does not recognise are kept as raw
 * unknown fields. They are written back out unchanged when the message is encoded again.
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
 * Each scalar field is nullable, and null means "not set": a null field is skipped by encode,
 * encodedSize and toString. The parts list, by contrast, is always non-null after construction.
 */
public final class WormData extends Message<WormData, WormData.Builder> {
  /**
   * This single adapter instance is handed to the superclass by every constructor, so all encoding
   * of WormData goes through ProtoAdapter_WormData.
   */
  public static final ProtoAdapter<WormData> ADAPTER = new ProtoAdapter_WormData();

  private static final long serialVersionUID = 0L;

  /**
   * The decoder leaves an absent field null rather than filling in these values, so callers who
   * want a fallback must apply these constants themselves.
   */
  public static final String DEFAULT_NAME = "";

  public static final Integer DEFAULT_SCORE = 0;

  public static final Long DEFAULT_SPEED_UP_FRAME_LEFT = 0L;

  public static final Integer DEFAULT_TAIL_CUT = 0;

  public static final Integer DEFAULT_TAIL_EXTRA = 0;

  public static final Boolean DEFAULT_SPEED_CHANGED = false;

  public static final Integer DEFAULT_SKIN = 0;

  public static final Boolean DEFAULT_DOUBLE_EXP = false;

  public static final Boolean DEFAULT_BEGIN_LEVEL_10 = false;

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
   * Repeated field: each element is written as its own tag-3 record holding an embedded BodyPart,
   * and the list keeps the order the records had on the wire.
   */
  @WireField(
      tag = 3,
      adapter = "com.zenlefen.protobuf.WormData$BodyPart#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BodyPart> parts;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long speed_up_frame_left;

  /**
   * No field uses tag 5, so a tag-5 record in the input lands in the unknown fields via the
   * decoder's default branch.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer tail_cut;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer tail_extra;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean speed_changed;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer skin;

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

  public WormData(String name, Integer score, List<BodyPart> parts, Long speed_up_frame_left,
      Integer tail_cut, Integer tail_extra, Boolean speed_changed, Integer skin, Boolean double_exp,
      Boolean begin_level_10) {
    // Convenience form for callers with no unknown fields; it passes an empty ByteString so
    // unknownFields() is never null.
    this(name, score, parts, speed_up_frame_left, tail_cut, tail_extra, speed_changed, skin, double_exp, begin_level_10, ByteString.EMPTY);
  }

  public WormData(String name, Integer score, List<BodyPart> parts, Long speed_up_frame_left,
      Integer tail_cut, Integer tail_extra, Boolean speed_changed, Integer skin, Boolean double_exp,
      Boolean begin_level_10, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.score = score;
    // The list is copied into an immutable one here. This keeps later edits to the caller's or
    // builder's list from changing a message that has already been built.
    this.parts = Internal.immutableCopyOf("parts", parts);
    this.speed_up_frame_left = speed_up_frame_left;
    this.tail_cut = tail_cut;
    this.tail_extra = tail_extra;
    this.speed_changed = speed_changed;
    this.skin = skin;
    this.double_exp = double_exp;
    this.begin_level_10 = begin_level_10;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.score = score;
    // The builder gets a mutable copy of the list, so adding to builder.parts cannot touch this
    // message's own list.
    builder.parts = Internal.copyOf("parts", parts);
    builder.speed_up_frame_left = speed_up_frame_left;
    builder.tail_cut = tail_cut;
    builder.tail_extra = tail_extra;
    builder.speed_changed = speed_changed;
    builder.skin = skin;
    builder.double_exp = double_exp;
    builder.begin_level_10 = begin_level_10;
    // Unknown fields are carried over too, so a message rebuilt from this builder re-encodes to
    // the same bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WormData)) return false;
    WormData o = (WormData) other;
    // Unknown fields take part in equality. Two messages with the same known values but different
    // unrecognised bytes are therefore not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(score, o.score)
        && parts.equals(o.parts)
        && Internal.equals(speed_up_frame_left, o.speed_up_frame_left)
        && Internal.equals(tail_cut, o.tail_cut)
        && Internal.equals(tail_extra, o.tail_extra)
        && Internal.equals(speed_changed, o.speed_changed)
        && Internal.equals(skin, o.skin)
        && Internal.equals(double_exp, o.double_exp)
        && Internal.equals(begin_level_10, o.begin_level_10);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means "not yet computed". A
    // message whose real hash happens to be 0 is recomputed on each call, which is harmless
    // because the fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (score != null ? score.hashCode() : 0);
      result = result * 37 + parts.hashCode();
      result = result * 37 + (speed_up_frame_left != null ? speed_up_frame_left.hashCode() : 0);
      result = result * 37 + (tail_cut != null ? tail_cut.hashCode() : 0);
      result = result * 37 + (tail_extra != null ? tail_extra.hashCode() : 0);
      result = result * 37 + (speed_changed != null ? speed_changed.hashCode() : 0);
      result = result * 37 + (skin != null ? skin.hashCode() : 0);
      result = result * 37 + (double_exp != null ? double_exp.hashCode() : 0);
      result = result * 37 + (begin_level_10 != null ? begin_level_10.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    if (score != null) builder.append(", score=").append(score);
    if (!parts.isEmpty()) builder.append(", parts=").append(parts);
    if (speed_up_frame_left != null) builder.append(", speed_up_frame_left=").append(speed_up_frame_left);
    if (tail_cut != null) builder.append(", tail_cut=").append(tail_cut);
    if (tail_extra != null) builder.append(", tail_extra=").append(tail_extra);
    if (speed_changed != null) builder.append(", speed_changed=").append(speed_changed);
    if (skin != null) builder.append(", skin=").append(skin);
    if (double_exp != null) builder.append(", double_exp=").append(double_exp);
    if (begin_level_10 != null) builder.append(", begin_level_10=").append(begin_level_10);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // class prefix. For example, name "a" with score 3 gives ", name=a, score=3", which becomes
    // "WormData{name=a, score=3}". With nothing set, the empty buffer becomes "WormData{}".
    return builder.replace(0, 2, "WormData{").append('}').toString();
  }

  private static final class ProtoAdapter_WormData extends ProtoAdapter<WormData> {
    ProtoAdapter_WormData() {
      // LENGTH_DELIMITED is the wire type used when a WormData is nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, WormData.class);
    }

    @Override
    public int encodedSize(WormData value) {
      // The sum must cover exactly the fields that encode writes, using the same tags and
      // adapters, so a field added there must be added here too. The repeated term gives 0 for an
      // empty list.
      return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
          + (value.score != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.score) : 0)
          + BodyPart.ADAPTER.asRepeated().encodedSizeWithTag(3, value.parts)
          + (value.speed_up_frame_left != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.speed_up_frame_left) : 0)
          + (value.tail_cut != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.tail_cut) : 0)
          + (value.tail_extra != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.tail_extra) : 0)
          + (value.speed_changed != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.speed_changed) : 0)
          + (value.skin != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.skin) : 0)
          + (value.double_exp != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.double_exp) : 0)
          + (value.begin_level_10 != null ? ProtoAdapter.BOOL.encodedSizeWithTag(11, value.begin_level_10) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WormData value) throws IOException {
      // Fields are written in ascending tag order, and a null field writes nothing at all.
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      if (value.score != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.score);
      // Each element becomes its own tag-3 record; an empty list writes no bytes.
      BodyPart.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.parts);
      if (value.speed_up_frame_left != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.speed_up_frame_left);
      if (value.tail_cut != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.tail_cut);
      if (value.tail_extra != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.tail_extra);
      if (value.speed_changed != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.speed_changed);
      if (value.skin != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.skin);
      if (value.double_exp != null) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.double_exp);
      if (value.begin_level_10 != null) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.begin_level_10);
      // Unrecognised fields go out last as raw bytes, so decoding and re-encoding a message from a
      // newer schema keeps the data the code does not understand.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WormData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage once the loop ends. nextTag
      // returns -1 when this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag appears more than once, each setter call overwrites the previous one,
          // so the last value on the wire wins.
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.score(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-3 record appends one element, relying on the builder constructor having
          // created an empty mutable list.
          case 3: builder.parts.add(BodyPart.ADAPTER.decode(reader)); break;
          case 4: builder.speed_up_frame_left(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.tail_cut(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.tail_extra(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.speed_changed(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.skin(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.double_exp(ProtoAdapter.BOOL.decode(reader)); break;
          case 11: builder.begin_level_10(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // The wire type of the unknown record is read so the matching raw adapter can consume
            // exactly its bytes. The value is then stored with its tag for re-encoding later.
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
    public WormData redact(WormData value) {
      Builder builder = value.newBuilder();
      // Every BodyPart in the list is redacted through its own adapter, and unknown fields are
      // dropped. No WormData field is marked redacted, so all scalar values stay as they are.
      Internal.redactElements(builder.parts, BodyPart.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class BodyPart extends Message<BodyPart, BodyPart.Builder> {
    public static final ProtoAdapter<BodyPart> ADAPTER = new ProtoAdapter_BodyPart();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_X = 0;

    public static final Integer DEFAULT_Y = 0;

    /**
     * SINT32 uses zigzag encoding, which keeps small negative coordinates short: -1 encodes as 1
     * and 1 as 2, each taking a single byte, whereas INT32 would spend ten bytes on -1.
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

    public BodyPart(Integer x, Integer y) {
      // Builds a part with no unknown fields; the empty ByteString keeps unknownFields() non-null.
      this(x, y, ByteString.EMPTY);
    }

    public BodyPart(Integer x, Integer y, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.x = x;
      this.y = y;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.x = x;
      builder.y = y;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof BodyPart)) return false;
      BodyPart o = (BodyPart) other;
      // As with WormData, unknown bytes count toward equality alongside x and y.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(x, o.x)
          && Internal.equals(y, o.y);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      // The cached hash uses the same scheme as WormData. If the unknown-field hash is u, with x =
      // 1 and y = 2 the result is (u * 37 + 1) * 37 + 2, and it is stored unless it comes out to
      // 0.
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (x != null ? x.hashCode() : 0);
        result = result * 37 + (y != null ? y.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (x != null) builder.append(", x=").append(x);
      if (y != null) builder.append(", y=").append(y);
      // The same prefix swap turns ", x=1, y=2" into "BodyPart{x=1, y=2}".
      return builder.replace(0, 2, "BodyPart{").append('}').toString();
    }

    private static final class ProtoAdapter_BodyPart extends ProtoAdapter<BodyPart> {
      ProtoAdapter_BodyPart() {
        super(FieldEncoding.LENGTH_DELIMITED, BodyPart.class);
      }

      @Override
      public int encodedSize(BodyPart value) {
        // This must match encode below: each non-null coordinate costs its tag plus its zigzag
        // varint, and the unknown bytes are added as they are.
        return (value.x != null ? ProtoAdapter.SINT32.encodedSizeWithTag(1, value.x) : 0)
            + (value.y != null ? ProtoAdapter.SINT32.encodedSizeWithTag(2, value.y) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, BodyPart value) throws IOException {
        // Coordinates are written in tag order, null ones are skipped, and raw unknown bytes
        // follow last.
        if (value.x != null) ProtoAdapter.SINT32.encodeWithTag(writer, 1, value.x);
        if (value.y != null) ProtoAdapter.SINT32.encodeWithTag(writer, 2, value.y);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public BodyPart decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // The loop reads until this embedded message's length is exhausted, and endMessage below
        // closes the token opened here.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.x(ProtoAdapter.SINT32.decode(reader)); break;
            case 2: builder.y(ProtoAdapter.SINT32.decode(reader)); break;
            default: {
              // An unrecognised tag is consumed according to its wire type and kept so it can be
              // written back unchanged.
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
      public BodyPart redact(BodyPart value) {
        // Redaction only drops unknown fields; x and y are kept.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    public static final class Builder extends Message.Builder<BodyPart, Builder> {
      public Integer x;

      public Integer y;

      public Builder x(Integer x) {
        this.x = x;
        return this;
      }

      public Builder y(Integer y) {
        this.y = y;
        return this;
      }

      @Override
      public BodyPart build() {
        // The builder's accumulated unknown fields are passed in so they survive into the built
        // part.
        return new BodyPart(x, y, super.buildUnknownFields());
      }
    }
  }

  /**
   * Fields are public and start null except parts. Setters return this so calls can be chained
   * before build().
   */
  public static final class Builder extends Message.Builder<WormData, Builder> {
    public String name;

    public Integer score;

    public List<BodyPart> parts;

    public Long speed_up_frame_left;

    public Integer tail_cut;

    public Integer tail_extra;

    public Boolean speed_changed;

    public Integer skin;

    public Boolean double_exp;

    public Boolean begin_level_10;

    public Builder() {
      // Starting with an empty mutable list lets the decoder add to parts directly, and it makes
      // an untouched builder produce an empty list instead of null.
      parts = Internal.newMutableList();
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder score(Integer score) {
      this.score = score;
      return this;
    }

    public Builder parts(List<BodyPart> parts) {
      // A null element is rejected here. The caller's list itself is stored, so changes made to it
      // after this call but before build() are seen by build().
      Internal.checkElementsNotNull(parts);
      this.parts = parts;
      return this;
    }

    public Builder speed_up_frame_left(Long speed_up_frame_left) {
      this.speed_up_frame_left = speed_up_frame_left;
      return this;
    }

    public Builder tail_cut(Integer tail_cut) {
      this.tail_cut = tail_cut;
      return this;
    }

    public Builder tail_extra(Integer tail_extra) {
      this.tail_extra = tail_extra;
      return this;
    }

    public Builder speed_changed(Boolean speed_changed) {
      this.speed_changed = speed_changed;
      return this;
    }

    public Builder skin(Integer skin) {
      this.skin = skin;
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
    public WormData build() {
      // The constructor copies parts, so the builder can be changed or reused after build()
      // without affecting the returned message.
      return new WormData(name, score, parts, speed_up_frame_left, tail_cut, tail_extra, speed_changed, skin, double_exp, begin_level_10, super.buildUnknownFields());
    }
  }
}
