/*
 * Immutable protobuf message that carries min_version and two strings, id and package_name, with
 * Wire handling the wire format. The nested adapter decodes bytes by filling a Builder tag by tag
 * and then calling build. It encodes an instance by writing each non-null field and then the
 * retained unknown-field bytes. newBuilder copies an instance back into a Builder so that a
 * changed copy can be built, since all fields are final.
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

public final class LoginResponse
  extends Message<LoginResponse, LoginResponse.Builder>
{

  /**
   * Every constructor passes this to super, so encoding any instance goes through this adapter.
   */
  public static final ProtoAdapter<LoginResponse> ADAPTER = new ProtoAdapter_LoginResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Decoding never puts these DEFAULT_ values into an absent field: a field missing from the bytes
   * stays null and encode skips it, while an explicit 0 is written out.
   */
  public static final Integer DEFAULT_MIN_VERSION = 0;

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_PACKAGE_NAME = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer min_version;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String package_name;

  /**
   * Convenience form for building in code, which starts with no unknown fields.
   */
  public LoginResponse(Integer min_version, String id, String package_name) {
    this(min_version, id, package_name, ByteString.EMPTY);
  }

  public LoginResponse(Integer min_version, String id, String package_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.min_version = min_version;
    this.id = id;
    this.package_name = package_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.min_version = min_version;
    builder.id = id;
    builder.package_name = package_name;
    // Unknown fields are carried over so that re-encoding the copy keeps tags this class does not
    // read.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LoginResponse)) return false;
    LoginResponse o = (LoginResponse) other;
    // Unknown fields take part, so two messages with equal known fields but different unread tags
    // are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(min_version, o.min_version)
        && Internal.equals(id, o.id)
        && Internal.equals(package_name, o.package_name);
  }

  @Override
  public int hashCode() {
    // The value is cached in the base class's hashCode field. A computed value of 0 can't be told
    // apart from "not computed", so it is recomputed on each call. Example with unknown-field hash
    // U, min_version 2 and both strings null: ((U*37+2)*37+0)*37+0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (min_version != null ? min_version.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (package_name != null ? package_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (min_version != null) builder.append(", min_version=").append(min_version);
    if (id != null) builder.append(", id=").append(id);
    if (package_name != null) builder.append(", package_name=").append(package_name);
    // Each present field adds a leading ", ", and replace swaps the first one for the class name,
    // giving LoginResponse{min_version=2, id=a}. With nothing set, the empty builder gives
    // LoginResponse{}.
    return builder.replace(0, 2, "LoginResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_LoginResponse extends ProtoAdapter<LoginResponse> {
    ProtoAdapter_LoginResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, LoginResponse.class);
    }

    @Override
    public int encodedSize(LoginResponse value) {
      // This must add up to exactly what encode writes, using the same null checks, because a
      // length prefix written from this size comes before the body when the message is nested.
      return (value.min_version != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.min_version) : 0)
          + (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.id) : 0)
          + (value.package_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.package_name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LoginResponse value) throws IOException {
      if (value.min_version != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.min_version);
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id);
      if (value.package_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.package_name);
      // Unknown fields always come after the known ones, so a round trip can reorder tags relative
      // to the input, but it keeps every one of them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LoginResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's bounds. endMessage needs the same token once nextTag
      // reports -1 at the end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 1: builder.min_version(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.package_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is kept raw with its wire encoding so that encode can write it back.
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
    public LoginResponse redact(LoginResponse value) {
      // All three known fields are kept; only unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<LoginResponse, Builder> {
    public Integer min_version;

    public String id;

    public String package_name;

    public Builder() {
    }

    public Builder min_version(Integer min_version) {
      this.min_version = min_version;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder package_name(String package_name) {
      this.package_name = package_name;
      return this;
    }

    @Override
    public LoginResponse build() {
      // Unset fields stay null, and nothing is required or checked before building.
      return new LoginResponse(min_version, id, package_name, super.buildUnknownFields());
    }
  }
}
