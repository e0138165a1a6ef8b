/*
 * Represents one change to the game state as a protobuf message in which at most one of four
 * nested messages (update, add, remove or upgrade of an actor) is present, alongside any
 * unrecognised wire fields kept as unknown bytes. The Builder keeps the one-of rule by clearing
 * the other three fields in each setter, and the constructor rejects any combination with more
 * than one non-null field. ProtoAdapter_Op writes the present field under tags 1 to 4 followed by
 * the unknown bytes, and decodes through the Builder, so when several of the four tags occur in
 * one message only the last one read survives.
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
 * A single atomic change to the game state. At most one of its fields may be set.
 */
public final class Op extends Message<Op, Op.Builder> {
  /**
   * Shared codec for encode, decode and redact; Operation's repeated ops field encodes and decodes
   * each element with it.
   */
  public static final ProtoAdapter<Op> ADAPTER = new ProtoAdapter_Op();

  private static final long serialVersionUID = 0L;

  /**
   * Updates properties of an actor
   */
  @WireField(
      tag = 1,
      adapter = "com.zenlefen.protobuf.UpdateActor#ADAPTER"
  )
  public final UpdateActor updateActor;

  /**
   * Adds a new actor to the game
   */
  @WireField(
      tag = 2,
      adapter = "com.zenlefen.protobuf.AddActor#ADAPTER"
  )
  public final AddActor addActor;

  /**
   * Removes an actor from the game
   */
  @WireField(
      tag = 3,
      adapter = "com.zenlefen.protobuf.RemoveActor#ADAPTER"
  )
  public final RemoveActor removeActor;

  /**
   * Upgrades an actor with a given upgrade
   */
  @WireField(
      tag = 4,
      adapter = "com.zenlefen.protobuf.UpgradeActor#ADAPTER"
  )
  public final UpgradeActor upgradeActor;

  public Op(UpdateActor updateActor, AddActor addActor, RemoveActor removeActor,
      UpgradeActor upgradeActor) {
    this(updateActor, addActor, removeActor, upgradeActor, ByteString.EMPTY);
  }

  public Op(UpdateActor updateActor, AddActor addActor, RemoveActor removeActor,
      UpgradeActor upgradeActor, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Catches the case where a Builder's public fields are assigned directly, bypassing the
    // clearing setters: setting both builder.addActor and builder.removeActor makes build() throw
    // IllegalArgumentException here. No field set at all is allowed.
    if (Internal.countNonNull(updateActor, addActor, removeActor, upgradeActor) > 1) {
      throw new IllegalArgumentException("at most one of updateActor, addActor, removeActor, upgradeActor may be non-null");
    }
    this.updateActor = updateActor;
    this.addActor = addActor;
    this.removeActor = removeActor;
    this.upgradeActor = upgradeActor;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.updateActor = updateActor;
    builder.addActor = addActor;
    builder.removeActor = removeActor;
    builder.upgradeActor = upgradeActor;
    // Carrying unknown fields over lets a rebuilt Op still re-encode the unrecognised bytes it was
    // decoded with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Op)) return false;
    Op o = (Op) other;
    // Unknown fields take part in equality, so two Ops with the same actor change but different
    // unrecognised bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(updateActor, o.updateActor)
        && Internal.equals(addActor, o.addActor)
        && Internal.equals(removeActor, o.removeActor)
        && Internal.equals(upgradeActor, o.upgradeActor);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result with 0 meaning not computed, so a value that
    // truly hashes to 0 is recomputed on each call. With only removeActor set, unknown-field hash
    // u and removeActor hash r, the steps give (u*37*37*37 + r)*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (updateActor != null ? updateActor.hashCode() : 0);
      result = result * 37 + (addActor != null ? addActor.hashCode() : 0);
      result = result * 37 + (removeActor != null ? removeActor.hashCode() : 0);
      result = result * 37 + (upgradeActor != null ? upgradeActor.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (updateActor != null) builder.append(", updateActor=").append(updateActor);
    if (addActor != null) builder.append(", addActor=").append(addActor);
    if (removeActor != null) builder.append(", removeActor=").append(removeActor);
    if (upgradeActor != null) builder.append(", upgradeActor=").append(upgradeActor);
    // Every present field is appended after ", " and the first two characters are then replaced by
    // "Op{"; with nothing set the builder is empty, replace clamps its end to length 0 and the
    // result is "Op{}".
    return builder.replace(0, 2, "Op{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Op, Builder> {
    public UpdateActor updateActor;

    public AddActor addActor;

    public RemoveActor removeActor;

    public UpgradeActor upgradeActor;

    public Builder() {
    }

    /**
     * Each of the four setters stores its argument and nulls the other three, so the latest call
     * wins; passing null leaves all four null.
     */
    public Builder updateActor(UpdateActor updateActor) {
      this.updateActor = updateActor;
      this.addActor = null;
      this.removeActor = null;
      this.upgradeActor = null;
      return this;
    }

    public Builder addActor(AddActor addActor) {
      this.addActor = addActor;
      this.updateActor = null;
      this.removeActor = null;
      this.upgradeActor = null;
      return this;
    }

    public Builder removeActor(RemoveActor removeActor) {
      this.removeActor = removeActor;
      this.updateActor = null;
      this.addActor = null;
      this.upgradeActor = null;
      return this;
    }

    public Builder upgradeActor(UpgradeActor upgradeActor) {
      this.upgradeActor = upgradeActor;
      this.updateActor = null;
      this.addActor = null;
      this.removeActor = null;
      return this;
    }

    @Override
    public Op build() {
      return new Op(updateActor, addActor, removeActor, upgradeActor, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Op extends ProtoAdapter<Op> {
    ProtoAdapter_Op() {
      super(FieldEncoding.LENGTH_DELIMITED, Op.class);
    }

    @Override
    public int encodedSize(Op value) {
      // Has to equal the bytes encode writes, since the length prefix of an enclosing message is
      // taken from it: tagged size of each present field plus the unknown bytes, which encode
      // appends last.
      return (value.updateActor != null ? UpdateActor.ADAPTER.encodedSizeWithTag(1, value.updateActor) : 0)
          + (value.addActor != null ? AddActor.ADAPTER.encodedSizeWithTag(2, value.addActor) : 0)
          + (value.removeActor != null ? RemoveActor.ADAPTER.encodedSizeWithTag(3, value.removeActor) : 0)
          + (value.upgradeActor != null ? UpgradeActor.ADAPTER.encodedSizeWithTag(4, value.upgradeActor) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Op value) throws IOException {
      if (value.updateActor != null) UpdateActor.ADAPTER.encodeWithTag(writer, 1, value.updateActor);
      if (value.addActor != null) AddActor.ADAPTER.encodeWithTag(writer, 2, value.addActor);
      if (value.removeActor != null) RemoveActor.ADAPTER.encodeWithTag(writer, 3, value.removeActor);
      if (value.upgradeActor != null) UpgradeActor.ADAPTER.encodeWithTag(writer, 4, value.upgradeActor);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Op decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of this message. Known tags go through the
      // clearing setters, so input with tag 1 and then tag 3 yields an Op holding only
      // removeActor; other tags are read by their wire encoding and kept as unknown fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.updateActor(UpdateActor.ADAPTER.decode(reader)); break;
          case 2: builder.addActor(AddActor.ADAPTER.decode(reader)); break;
          case 3: builder.removeActor(RemoveActor.ADAPTER.decode(reader)); break;
          case 4: builder.upgradeActor(UpgradeActor.ADAPTER.decode(reader)); break;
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
    public Op redact(Op value) {
      // Each present nested message is redacted by its own adapter and all unknown fields are
      // dropped before rebuilding.
      Builder builder = value.newBuilder();
      if (builder.updateActor != null) builder.updateActor = UpdateActor.ADAPTER.redact(builder.updateActor);
      if (builder.addActor != null) builder.addActor = AddActor.ADAPTER.redact(builder.addActor);
      if (builder.removeActor != null) builder.removeActor = RemoveActor.ADAPTER.redact(builder.removeActor);
      if (builder.upgradeActor != null) builder.upgradeActor = UpgradeActor.ADAPTER.redact(builder.upgradeActor);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
