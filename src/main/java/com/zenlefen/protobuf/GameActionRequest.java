/*
 * Defines a Wire protobuf message that carries one player request: an action, dx/dy values, a
 * name, skin and character numbers, and two boolean flags. Any field can be null, and a null field
 * is simply left out when encoding. The nested adapter turns the message into bytes and back,
 * field by field by tag number. Tags it does not recognise are kept as unknown fields, so
 * re-encoding keeps them. Instances are immutable: to change one, call newBuilder(), set fields,
 * then build().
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

public final class GameActionRequest extends Message<GameActionRequest, GameActionRequest.Builder> {
  /**
   * Shared codec for this type; the wire-format methods below are delegated to it, and the Message
   * superclass is also handed it in the constructor.
   */
  public static final ProtoAdapter<GameActionRequest> ADAPTER = new ProtoAdapter_GameActionRequest();

  private static final long serialVersionUID = 0L;

  /**
   * The shown code never applies these defaults: a field missing from the input decodes as null,
   * not as its DEFAULT_ value.
   */
  public static final GameAction DEFAULT_ACTION = GameAction.restart;

  public static final Integer DEFAULT_DX = 0;

  public static final Integer DEFAULT_DY = 0;

  public static final String DEFAULT_NAME = "";

  public static final Integer DEFAULT_SKIN = 0;

  public static final Integer DEFAULT_CHARACTER = 0;

  public static final Boolean DEFAULT_DOUBLE_EXP = false;

  public static final Boolean DEFAULT_BEGIN_LEVEL_10 = false;

  /**
   * The tag numbers are the field identities on the wire. Renumbering a field makes data that is
   * already encoded decode into a different field or into unknown fields.
   */
  @WireField(
      adapter = "com.zenlefen.protobuf.GameAction#ADAPTER",
      tag = 1
  )
  public final GameAction action;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
  )
  public final Integer dx;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
  )
  public final Integer dy;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String name;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
  )
  public final Integer skin;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 6
  )
  public final Integer character;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 7
  )
  public final Boolean double_exp;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 8
  )
  public final Boolean begin_level_10;

  public GameActionRequest(GameAction action, Integer dx, Integer dy, String name, Integer skin, Integer character, Boolean double_exp, Boolean begin_level_10) {
    // Uses an empty unknown-field payload, so a message built this way re-encodes only its known
    // fields.
    this(action, dx, dy, name, skin, character, double_exp, begin_level_10, ByteString.EMPTY);
  }

  public GameActionRequest(GameAction action, Integer dx, Integer dy, String name, Integer skin, Integer character, Boolean double_exp, Boolean begin_level_10, ByteString unknownFields) {
    // unknownFields holds raw bytes of fields this class could not map. encodedSize, encode,
    // equals and hashCode all include it.
    super(ADAPTER, unknownFields);
    this.action = action;
    this.dx = dx;
    this.dy = dy;
    this.name = name;
    this.skin = skin;
    this.character = character;
    this.double_exp = double_exp;
    this.begin_level_10 = begin_level_10;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.action = action;
    builder.dx = dx;
    builder.dy = dy;
    builder.name = name;
    builder.skin = skin;
    builder.character = character;
    builder.double_exp = double_exp;
    builder.begin_level_10 = begin_level_10;
    // Carries the unknown fields over, so a builder round trip keeps them unless the caller clears
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GameActionRequest)) return false;
    GameActionRequest o = (GameActionRequest) other;
    // Two messages with the same known fields but different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(action, o.action)
        && Internal.equals(dx, o.dx)
        && Internal.equals(dy, o.dy)
        && Internal.equals(name, o.name)
        && Internal.equals(skin, o.skin)
        && Internal.equals(character, o.character)
        && Internal.equals(double_exp, o.double_exp)
        && Internal.equals(begin_level_10, o.begin_level_10);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
    // message whose hash really is 0 is therefore recomputed on every call, which costs time but
    // gives the same value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (dx != null ? dx.hashCode() : 0);
      result = result * 37 + (dy != null ? dy.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (skin != null ? skin.hashCode() : 0);
      result = result * 37 + (character != null ? character.hashCode() : 0);
      result = result * 37 + (double_exp != null ? double_exp.hashCode() : 0);
      result = result * 37 + (begin_level_10 != null ? begin_level_10.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (action != null) builder.append(", action=").append(action);
    if (dx != null) builder.append(", dx=").append(dx);
    if (dy != null) builder.append(", dy=").append(dy);
    if (name != null) builder.append(", name=").append(name);
    if (skin != null) builder.append(", skin=").append(skin);
    if (character != null) builder.append(", character=").append(character);
    if (double_exp != null) builder.append(", double_exp=").append(double_exp);
    if (begin_level_10 != null) builder.append(", begin_level_10=").append(begin_level_10);
    // Each present field is appended with a leading ", ", and the first two characters are then
    // swapped for the class prefix. For example, only dx=3 gives "GameActionRequest{dx=3}". With
    // every field null the buffer is empty, replace only inserts the prefix, and the result is
    // "GameActionRequest{}".
    return builder.replace(0, 2, "GameActionRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_GameActionRequest extends ProtoAdapter<GameActionRequest> {
    ProtoAdapter_GameActionRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GameActionRequest.class);
    }

    @Override
    public int encodedSize(GameActionRequest value) {
      // This must equal the number of bytes encode writes. A field is counted only when encode
      // writes it, and each counted field includes its tag.
      return (value.action != null ? GameAction.ADAPTER.encodedSizeWithTag(1, value.action) : 0)
          + (value.dx != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.dx) : 0)
          + (value.dy != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.dy) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.name) : 0)
          + (value.skin != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.skin) : 0)
          + (value.character != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.character) : 0)
          + (value.double_exp != null ? ProtoAdapter.BOOL.encodedSizeWithTag(7, value.double_exp) : 0)
          + (value.begin_level_10 != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.begin_level_10) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GameActionRequest value) throws IOException {
      if (value.action != null) GameAction.ADAPTER.encodeWithTag(writer, 1, value.action);
      if (value.dx != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.dx);
      if (value.dy != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.dy);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name);
      if (value.skin != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.skin);
      if (value.character != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.character);
      if (value.double_exp != null) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.double_exp);
      if (value.begin_level_10 != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.begin_level_10);
      // Unknown fields are written after the known ones, as the raw bytes captured at decode time.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GameActionRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessage. That pairing lets the
      // reader find where this message ends when it is nested inside another message.
      long token = reader.beginMessage();
      // A repeated tag overwrites the earlier value through the builder setter, so the last
      // occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.action(GameAction.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no GameAction constant is not dropped. It is stored as an
              // unknown varint under tag 1, so action stays null but encoding the message again
              // still writes the number.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.dx(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.dy(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.skin(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.character(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.double_exp(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.begin_level_10(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // A tag outside 1–8 is read with the raw adapter for its wire type and kept, so fields
            // added by newer senders survive a decode/encode cycle.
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
    public GameActionRequest redact(GameActionRequest value) {
      // No field here is marked as redacted, so redaction keeps every value and only drops the
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable and not thread-safe. Setters take null to mean the field is absent, and build() can be
   * called many times to make independent messages.
   */
  public static final class Builder extends Message.Builder<GameActionRequest, Builder> {
    public GameAction action;

    public Integer dx;

    public Integer dy;

    public String name;

    public Integer skin;

    public Integer character;

    public Boolean double_exp;

    public Boolean begin_level_10;

    public Builder() {
    }

    public Builder action(GameAction action) {
      this.action = action;
      return this;
    }

    public Builder dx(Integer dx) {
      this.dx = dx;
      return this;
    }

    public Builder dy(Integer dy) {
      this.dy = dy;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder skin(Integer skin) {
      this.skin = skin;
      return this;
    }

    public Builder character(Integer character) {
      this.character = character;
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
    public GameActionRequest build() {
      return new GameActionRequest(action, dx, dy, name, skin, character, double_exp, begin_level_10, super.buildUnknownFields());
    }
  }
}
