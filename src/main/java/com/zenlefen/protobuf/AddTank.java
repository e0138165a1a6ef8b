/*
 * Defines a message with no declared fields, so an instance carries only the unknown fields it was
 * built or decoded with, and the ADAPTER writes those bytes back as they came. Equality, hashing,
 * sizing and encoding all depend on those bytes alone, and redact returns an instance equal to new
 * AddTank().
 */
package com.zenlefen.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class AddTank extends Message<AddTank, AddTank.Builder> {
  public static final ProtoAdapter<AddTank> ADAPTER = new ProtoAdapter_AddTank();

  private static final long serialVersionUID = 0L;

  /**
   * A new instance holds no unknown fields and so encodes to zero bytes.
   */
  public AddTank() {
    this(ByteString.EMPTY);
  }

  public AddTank(ByteString unknownFields) {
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
    return other instanceof AddTank && unknownFields().equals(((AddTank) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder stays empty, so replace clamps its end to 0 and always gives "AddTank{}", even
    // when unknown fields are present.
    return builder.replace(0, 2, "AddTank{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AddTank, Builder> {
    public Builder() {
    }

    @Override
    public AddTank build() {
      return new AddTank(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AddTank extends ProtoAdapter<AddTank> {
    ProtoAdapter_AddTank() {
      super(FieldEncoding.LENGTH_DELIMITED, AddTank.class);
    }

    @Override
    public int encodedSize(AddTank value) {
      // Only the stored unknown bytes count, so for example a decoded instance holding three
      // unknown bytes has a size of 3.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AddTank value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AddTank decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // With no declared tags, each tag falls to the default branch and is stored as an unknown
      // field.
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
    public AddTank redact(AddTank value) {
      // Dropping the unknown fields leaves nothing, so the redacted copy equals new AddTank().
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
