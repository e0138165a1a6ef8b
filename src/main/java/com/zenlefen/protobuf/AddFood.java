/*
 * Defines a message with no declared fields, so an instance carries only the unknown fields it was
 * built or decoded with, and the ADAPTER writes those bytes back unchanged. Equality, hashing,
 * sizing and encoding all rest on those bytes alone, and redact yields an instance equal to new
 * AddFood().
 */
package com.zenlefen.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class AddFood extends Message<AddFood, AddFood.Builder> {
  public static final ProtoAdapter<AddFood> ADAPTER = new ProtoAdapter_AddFood();

  private static final long serialVersionUID = 0L;

  /**
   * An instance made this way encodes to zero bytes.
   */
  public AddFood() {
    this(ByteString.EMPTY);
  }

  public AddFood(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Instances with the same unknown fields are equal; hashCode rests on them too.
    return other instanceof AddFood && unknownFields().equals(((AddFood) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nothing is appended, so replace on the empty builder clamps to length 0 and the result is
    // always "AddFood{}", whatever unknown fields are held.
    return builder.replace(0, 2, "AddFood{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AddFood, Builder> {
    public Builder() {
    }

    @Override
    public AddFood build() {
      return new AddFood(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AddFood extends ProtoAdapter<AddFood> {
    ProtoAdapter_AddFood() {
      super(FieldEncoding.LENGTH_DELIMITED, AddFood.class);
    }

    @Override
    public int encodedSize(AddFood value) {
      // The size is just the stored unknown bytes, so it is 0 for a new AddFood().
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AddFood value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AddFood decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag takes the default branch and is kept as an unknown field in the order it was
      // read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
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
    public AddFood redact(AddFood value) {
      // With the unknown fields cleared, the result equals new AddFood() and encodes to zero
      // bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
