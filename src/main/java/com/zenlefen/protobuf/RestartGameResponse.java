/*
 * Models a restart response that declares no fields. It exists to round-trip whatever unknown
 * fields arrive on the wire. decode puts every tag into the Builder's unknown fields, and
 * encodedSize and encode emit those bytes unchanged. equals, hashCode and toString have nothing
 * else to look at.
 */
package com.zenlefen.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class RestartGameResponse
  extends Message<RestartGameResponse, RestartGameResponse.Builder>
{

  public static final ProtoAdapter<RestartGameResponse> ADAPTER = new ProtoAdapter_RestartGameResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Creates a response with no unknown fields; it encodes to zero bytes and prints
   * "RestartGameResponse{}".
   */
  public RestartGameResponse() {
    this(ByteString.EMPTY);
  }

  public RestartGameResponse(ByteString unknownFields) {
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
    return other instanceof RestartGameResponse && unknownFields().equals(((RestartGameResponse) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty, so replacing characters 0 to 2 just inserts the prefix, giving
    // "RestartGameResponse{}".
    return builder.replace(0, 2, "RestartGameResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_RestartGameResponse extends ProtoAdapter<RestartGameResponse> {
    ProtoAdapter_RestartGameResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, RestartGameResponse.class);
    }

    @Override
    public int encodedSize(RestartGameResponse value) {
      // The size is the saved unknown bytes alone; a fresh instance gives 0.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RestartGameResponse value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RestartGameResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag falls to the default branch and is decoded raw by its wire type, so a field from
      // a newer schema is kept rather than lost.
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
    public RestartGameResponse redact(RestartGameResponse value) {
      // Clearing the unknown fields makes the result equal to a fresh RestartGameResponse.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<RestartGameResponse, Builder> {
    public Builder() {
    }

    @Override
    public RestartGameResponse build() {
      // Passes the unknown fields gathered in this Builder into the new message.
      return new RestartGameResponse(super.buildUnknownFields());
    }
  }
}
