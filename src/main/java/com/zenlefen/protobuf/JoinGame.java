/*
 * Holds the five optional fields of a join request: name, skin, character and two boolean flags.
 * It converts them to and from protobuf bytes through Wire. Each field has its own tag from 1 to
 * 5, and ADAPTER writes only the non-null ones, in tag order, followed by the saved unknown bytes.
 * decode fills a Builder tag by tag, so fields may arrive in any order, and build turns them into
 * an immutable message. newBuilder copies all five fields and the unknown bytes back into a
 * Builder for changes.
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

/**
 * Request to join a room, carrying what the server needs to spawn the player. Every field may be
 * null, meaning absent on the wire; the DEFAULT_ constants are not applied when reading.
 */
public final class JoinGame extends Message<JoinGame, JoinGame.Builder> {
  public static final ProtoAdapter<JoinGame> ADAPTER = new ProtoAdapter_JoinGame();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_NAME = "";

  public static final Integer DEFAULT_SKIN = 0;

  public static final Integer DEFAULT_CHARACTER = 0;

  /**
   * A null flag writes nothing, so a sender that wants an explicit false on the wire must set the
   * flag to false.
   */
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
  public final Integer skin;

  /**
   * 0 is the snake (worm), 1 the tank.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer character;

  /**
   * Boxed Boolean makes null (absent), false and true three distinct states for equals, hashCode
   * and encode.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean double_exp;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean begin_level_10;

  /**
   * Builds a message in code with no unknown fields.
   */
  public JoinGame(String name, Integer skin, Integer character, Boolean double_exp,
      Boolean begin_level_10) {
    this(name, skin, character, double_exp, begin_level_10, ByteString.EMPTY);
  }

  public JoinGame(String name, Integer skin, Integer character, Boolean double_exp,
      Boolean begin_level_10, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.skin = skin;
    this.character = character;
    this.double_exp = double_exp;
    this.begin_level_10 = begin_level_10;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.skin = skin;
    builder.character = character;
    builder.double_exp = double_exp;
    builder.begin_level_10 = begin_level_10;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof JoinGame)) return false;
    JoinGame o = (JoinGame) other;
    // Compares the unknown bytes first, then each field null-safely. A field left null therefore
    // differs from one set to its default, such as skin null against skin 0.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(skin, o.skin)
        && Internal.equals(character, o.character)
        && Internal.equals(double_exp, o.double_exp)
        && Internal.equals(begin_level_10, o.begin_level_10);
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order with factor 37, so skin 1 with character 2 hashes
    // differently from skin 2 with character 1. Null fields add 0. The result is cached in the
    // inherited field.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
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
    if (name != null) builder.append(", name=").append(name);
    if (skin != null) builder.append(", skin=").append(skin);
    if (character != null) builder.append(", character=").append(character);
    if (double_exp != null) builder.append(", double_exp=").append(double_exp);
    if (begin_level_10 != null) builder.append(", begin_level_10=").append(begin_level_10);
    // Only non-null fields appear, so skin 3 with double_exp true prints "JoinGame{skin=3,
    // double_exp=true}". The first ", " is replaced by the prefix.
    return builder.replace(0, 2, "JoinGame{").append('}').toString();
  }

  private static final class ProtoAdapter_JoinGame extends ProtoAdapter<JoinGame> {
    ProtoAdapter_JoinGame() {
      super(FieldEncoding.LENGTH_DELIMITED, JoinGame.class);
    }

    @Override
    public int encodedSize(JoinGame value) {
      // Each present field adds its tag byte plus its payload. For example, name "ab" takes a tag,
      // a length byte and 2 UTF-8 bytes, 4 in all, and double_exp true takes 2, giving 6 with no
      // unknown fields.
      return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
          + (value.skin != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.skin) : 0)
          + (value.character != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.character) : 0)
          + (value.double_exp != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.double_exp) : 0)
          + (value.begin_level_10 != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.begin_level_10) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, JoinGame value) throws IOException {
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      if (value.skin != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.skin);
      if (value.character != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.character);
      if (value.double_exp != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.double_exp);
      if (value.begin_level_10 != null) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.begin_level_10);
      // The unknown bytes come last, after the known fields in tag order.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public JoinGame decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags are handled as they arrive, so order on the wire does not matter. A repeated tag
      // overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.skin(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.character(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.double_exp(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.begin_level_10(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are kept with their wire type so that encode writes them back.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public JoinGame redact(JoinGame value) {
      // None of the five fields is marked redacted, so all are kept and only the unknown fields
      // are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<JoinGame, Builder> {
    public String name;

    public Integer skin;

    public Integer character;

    public Boolean double_exp;

    public Boolean begin_level_10;

    public Builder() {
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
    public JoinGame build() {
      // No field is required, so an empty Builder yields a message with all five fields null that
      // encodes to zero bytes.
      return new JoinGame(name, skin, character, double_exp, begin_level_10, super.buildUnknownFields());
    }
  }
}
