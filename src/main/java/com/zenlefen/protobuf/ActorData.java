/*
 * Holds an id, a movement, hp and max_hp plus at most one of four payloads (worm, food, tank or
 * bullet) as a message, and converts it to and from protocol buffer bytes through the Wire
 * library. Every field is nullable and null means absent: the ADAPTER skips null fields when
 * sizing and writing, and decode leaves a field null when its tag never appears. The constructor
 * rejects more than one payload, and each Builder payload setter clears the other three. Decoding
 * fills a Builder tag by tag and then calls build, and tags it does not know are kept and written
 * back after the known ones.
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
 * Every field is final, so an instance cannot be changed after the constructor has checked it;
 * changes go through newBuilder and build.
 */
public final class ActorData extends Message<ActorData, ActorData.Builder> {
  public static final ProtoAdapter<ActorData> ADAPTER = new ProtoAdapter_ActorData();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ID = "";

  public static final Integer DEFAULT_HP = 0;

  public static final Integer DEFAULT_MAX_HP = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @WireField(
      tag = 2,
      adapter = "com.zenlefen.protobuf.Movement#ADAPTER"
  )
  public final Movement move;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer hp;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer max_hp;

  @WireField(
      tag = 5,
      adapter = "com.zenlefen.protobuf.WormData#ADAPTER"
  )
  public final WormData worm;

  @WireField(
      tag = 6,
      adapter = "com.zenlefen.protobuf.FoodData#ADAPTER"
  )
  public final FoodData food;

  @WireField(
      tag = 7,
      adapter = "com.zenlefen.protobuf.TankData#ADAPTER"
  )
  public final TankData tank;

  @WireField(
      tag = 8,
      adapter = "com.zenlefen.protobuf.BulletData#ADAPTER"
  )
  public final BulletData bullet;

  public ActorData(String id, Movement move, Integer hp, Integer max_hp, WormData worm,
      FoodData food, TankData tank, BulletData bullet) {
    this(id, move, hp, max_hp, worm, food, tank, bullet, ByteString.EMPTY);
  }

  public ActorData(String id, Movement move, Integer hp, Integer max_hp, WormData worm,
      FoodData food, TankData tank, BulletData bullet, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // For example, worm and tank both non-null give a count of 2 and throw, while all four null is
    // allowed.
    if (Internal.countNonNull(worm, food, tank, bullet) > 1) {
      throw new IllegalArgumentException("at most one of worm, food, tank, bullet may be non-null");
    }
    this.id = id;
    this.move = move;
    this.hp = hp;
    this.max_hp = max_hp;
    this.worm = worm;
    this.food = food;
    this.tank = tank;
    this.bullet = bullet;
  }

  @Override
  public Builder newBuilder() {
    // References are carried over as they are, so the builder holds the same nested messages as
    // this instance.
    Builder builder = new Builder();
    builder.id = id;
    builder.move = move;
    builder.hp = hp;
    builder.max_hp = max_hp;
    builder.worm = worm;
    builder.food = food;
    builder.tank = tank;
    builder.bullet = bullet;
    // Without this, a rebuilt copy would lose any tags that were not recognised on decode.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ActorData)) return false;
    ActorData o = (ActorData) other;
    // Unknown bytes take part, so two instances with the same known fields but different
    // unrecognised tags are not equal; Internal.equals compares nulls as well as values.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(move, o.move)
        && Internal.equals(hp, o.hp)
        && Internal.equals(max_hp, o.max_hp)
        && Internal.equals(worm, o.worm)
        && Internal.equals(food, o.food)
        && Internal.equals(tank, o.tank)
        && Internal.equals(bullet, o.bullet);
  }

  @Override
  public int hashCode() {
    // The result is kept in the inherited hashCode field, but a computed value of exactly 0 looks
    // the same as not yet computed, so it is worked out again on every call; a null field adds 0
    // before the next multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (move != null ? move.hashCode() : 0);
      result = result * 37 + (hp != null ? hp.hashCode() : 0);
      result = result * 37 + (max_hp != null ? max_hp.hashCode() : 0);
      result = result * 37 + (worm != null ? worm.hashCode() : 0);
      result = result * 37 + (food != null ? food.hashCode() : 0);
      result = result * 37 + (tank != null ? tank.hashCode() : 0);
      result = result * 37 + (bullet != null ? bullet.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (move != null) builder.append(", move=").append(move);
    if (hp != null) builder.append(", hp=").append(hp);
    if (max_hp != null) builder.append(", max_hp=").append(max_hp);
    if (worm != null) builder.append(", worm=").append(worm);
    if (food != null) builder.append(", food=").append(food);
    if (tank != null) builder.append(", tank=").append(tank);
    if (bullet != null) builder.append(", bullet=").append(bullet);
    // Each present field is appended after a leading ", ", and replacing the first two characters
    // turns that separator into the prefix, so ", hp=5" becomes "ActorData{hp=5}"; with nothing
    // set, the end of the replace is clamped to length 0 and the result is "ActorData{}".
    return builder.replace(0, 2, "ActorData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ActorData, Builder> {
    /**
     * These fields are public, and assigning worm, food, tank or bullet here skips the clearing
     * the setters do, so build can then throw.
     */
    public String id;

    public Movement move;

    public Integer hp;

    public Integer max_hp;

    public WormData worm;

    public FoodData food;

    public TankData tank;

    public BulletData bullet;

    public Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder move(Movement move) {
      this.move = move;
      return this;
    }

    public Builder hp(Integer hp) {
      this.hp = hp;
      return this;
    }

    public Builder max_hp(Integer max_hp) {
      this.max_hp = max_hp;
      return this;
    }

    /**
     * Clearing the other payloads keeps build from failing the constructor check; passing null
     * leaves all four empty.
     */
    public Builder worm(WormData worm) {
      this.worm = worm;
      this.food = null;
      this.tank = null;
      this.bullet = null;
      return this;
    }

    public Builder food(FoodData food) {
      this.food = food;
      this.worm = null;
      this.tank = null;
      this.bullet = null;
      return this;
    }

    public Builder tank(TankData tank) {
      this.tank = tank;
      this.worm = null;
      this.food = null;
      this.bullet = null;
      return this;
    }

    public Builder bullet(BulletData bullet) {
      this.bullet = bullet;
      this.worm = null;
      this.food = null;
      this.tank = null;
      return this;
    }

    @Override
    public ActorData build() {
      return new ActorData(id, move, hp, max_hp, worm, food, tank, bullet, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ActorData extends ProtoAdapter<ActorData> {
    ProtoAdapter_ActorData() {
      // LENGTH_DELIMITED means a parent message writes the whole ActorData as one length-prefixed
      // field.
      super(FieldEncoding.LENGTH_DELIMITED, ActorData.class);
    }

    @Override
    public int encodedSize(ActorData value) {
      // This must match encode byte for byte, because a parent writes this value as the length
      // prefix. Example: hp=5 costs one key byte for tag 3 plus one varint byte, 2 in all; a
      // negative hp takes a 10-byte varint, 11 in all.
      return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
          + (value.move != null ? Movement.ADAPTER.encodedSizeWithTag(2, value.move) : 0)
          + (value.hp != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.hp) : 0)
          + (value.max_hp != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.max_hp) : 0)
          + (value.worm != null ? WormData.ADAPTER.encodedSizeWithTag(5, value.worm) : 0)
          + (value.food != null ? FoodData.ADAPTER.encodedSizeWithTag(6, value.food) : 0)
          + (value.tank != null ? TankData.ADAPTER.encodedSizeWithTag(7, value.tank) : 0)
          + (value.bullet != null ? BulletData.ADAPTER.encodedSizeWithTag(8, value.bullet) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ActorData value) throws IOException {
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      if (value.move != null) Movement.ADAPTER.encodeWithTag(writer, 2, value.move);
      if (value.hp != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.hp);
      if (value.max_hp != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.max_hp);
      if (value.worm != null) WormData.ADAPTER.encodeWithTag(writer, 5, value.worm);
      if (value.food != null) FoodData.ADAPTER.encodeWithTag(writer, 6, value.food);
      if (value.tank != null) TankData.ADAPTER.encodeWithTag(writer, 7, value.tank);
      if (value.bullet != null) BulletData.ADAPTER.encodeWithTag(writer, 8, value.bullet);
      // Unknown fields always come last, after tag 8, whatever their place in the bytes that were
      // decoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ActorData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessage after the loop, and nextTag returns -1 once
      // this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.move(Movement.ADAPTER.decode(reader)); break;
          case 3: builder.hp(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.max_hp(ProtoAdapter.INT32.decode(reader)); break;
          // Because the setters are used, a later payload tag wins over an earlier one: bytes with
          // worm (5) and then tank (7) decode to tank alone instead of failing the constructor
          // check. A repeated scalar tag keeps its last value.
          case 5: builder.worm(WormData.ADAPTER.decode(reader)); break;
          case 6: builder.food(FoodData.ADAPTER.decode(reader)); break;
          case 7: builder.tank(TankData.ADAPTER.decode(reader)); break;
          case 8: builder.bullet(BulletData.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored, so
            // encode can write it back.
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
    public ActorData redact(ActorData value) {
      Builder builder = value.newBuilder();
      // Nested messages are redacted by their own adapters, while id, hp and max_hp pass through
      // unchanged. Assigning the builder fields directly keeps the one-payload rule, since at most
      // one of them is non-null to begin with.
      if (builder.move != null) builder.move = Movement.ADAPTER.redact(builder.move);
      if (builder.worm != null) builder.worm = WormData.ADAPTER.redact(builder.worm);
      if (builder.food != null) builder.food = FoodData.ADAPTER.redact(builder.food);
      if (builder.tank != null) builder.tank = TankData.ADAPTER.redact(builder.tank);
      if (builder.bullet != null) builder.bullet = BulletData.ADAPTER.redact(builder.bullet);
      // The redacted copy keeps no unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
