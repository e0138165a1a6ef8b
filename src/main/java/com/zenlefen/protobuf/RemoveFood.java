/*
 * Represents the removal of one food item as a protobuf message holding a single optional string
 * id under tag 1 plus any unrecognised wire bytes. ProtoAdapter_RemoveFood writes the id only when
 * it is non-null, followed by the unknown bytes, and decodes through the Builder, keeping the last
 * id read if tag 1 repeats and storing other tags as unknown fields.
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

public final class RemoveFood extends Message<RemoveFood, RemoveFood.Builder> {
  public static final ProtoAdapter<RemoveFood> ADAPTER = new ProtoAdapter_RemoveFood();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ID = "";

  /**
   * The id of the food that's going to be removed
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  public RemoveFood(String id) {
    this(id, ByteString.EMPTY);
  }

  public RemoveFood(String id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RemoveFood)) return false;
    RemoveFood o = (RemoveFood) other;
    // Two messages with the same id but different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id);
  }

  @Override
  public int hashCode() {
    // 0 in the cached hashCode field means not computed; with unknown-field hash u and a null id
    // the value is u*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    // With a null id nothing is appended, replace clamps to the empty builder and the result is
    // "RemoveFood{}".
    return builder.replace(0, 2, "RemoveFood{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RemoveFood, Builder> {
    public String id;

    public Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    @Override
    public RemoveFood build() {
      return new RemoveFood(id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RemoveFood extends ProtoAdapter<RemoveFood> {
    ProtoAdapter_RemoveFood() {
      super(FieldEncoding.LENGTH_DELIMITED, RemoveFood.class);
    }

    @Override
    public int encodedSize(RemoveFood value) {
      // Has to equal what encode writes, because the length prefix of an enclosing message is
      // taken from this sum.
      return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RemoveFood value) throws IOException {
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RemoveFood decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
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
    public RemoveFood redact(RemoveFood value) {
      Builder builder = value.newBuilder();
      // The id is kept; only unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
