/*
 * Holds one optional food Type and converts it to and from protobuf bytes through Wire. Type maps
 * each constant to its wire number. ADAPTER writes the type under tag 1 only when it is non-null,
 * followed by the saved unknown bytes. decode differs from a plain field read: a number with no
 * constant is kept as an unknown field instead of being rejected. Copies are made with newBuilder,
 * the Builder setter and build, which reattaches the unknown fields.
 */
package com.zenlefen.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Food-specific actor data. A null type is absent on the wire; the DEFAULT_ constant is not
 * applied when reading.
 */
public final class FoodData extends Message<FoodData, FoodData.Builder> {
  public static final ProtoAdapter<FoodData> ADAPTER = new ProtoAdapter_FoodData();

  private static final long serialVersionUID = 0L;

  /**
   * The first declared constant, since Type has no value 0.
   */
  public static final Type DEFAULT_TYPE = Type.type_1;

  @WireField(
      tag = 1,
      adapter = "com.zenlefen.protobuf.FoodData$Type#ADAPTER"
  )
  public final Type type;

  public FoodData(Type type) {
    this(type, ByteString.EMPTY);
  }

  public FoodData(Type type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FoodData)) return false;
    FoodData o = (FoodData) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type);
  }

  @Override
  public int hashCode() {
    // The cached hash is computed once; a stored 0 means it has not been computed yet.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    // The enum prints by name, so type_2 gives "FoodData{type=type_2}" and a null type gives
    // "FoodData{}".
    return builder.replace(0, 2, "FoodData{").append('}').toString();
  }

  /**
   * Kind of food. Values start at 1; the client draws WormTexture.food[value - 1].
   */
  public enum Type implements WireEnum {
    type_1(1),

    type_2(2),

    type_3(3);

    /**
     * Encodes a constant as the varint of getValue. On a number with no constant it throws the
     * EnumConstantNotFoundException that decode below catches.
     */
    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Type fromValue(int value) {
      // 0, negative numbers and anything above 3 all return null.
      switch (value) {
        case 1: return type_1;
        case 2: return type_2;
        case 3: return type_3;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  private static final class ProtoAdapter_FoodData extends ProtoAdapter<FoodData> {
    ProtoAdapter_FoodData() {
      super(FieldEncoding.LENGTH_DELIMITED, FoodData.class);
    }

    @Override
    public int encodedSize(FoodData value) {
      // type_2 takes the tag byte 0x08 plus the varint 2, 2 bytes in all.
      return (value.type != null ? Type.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FoodData value) throws IOException {
      if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 1, value.type);
      // Unknown bytes go after the known field, so a kept unknown tag-1 value such as 7 is written
      // after any type that is set.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FoodData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // A type number with no Type constant is kept as an unknown varint under tag 1
            // instead of failing, so it survives re-encoding.
            try {
              builder.type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Tags other than 1 are read raw by their wire type and kept for re-encoding.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public FoodData redact(FoodData value) {
      // Only the unknown fields are dropped, including an unrecognised type number kept there; a
      // known type survives.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<FoodData, Builder> {
    public Type type;

    public Builder() {
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    @Override
    public FoodData build() {
      return new FoodData(type, super.buildUnknownFields());
    }
  }
}
