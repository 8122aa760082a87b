/*
 * Server side of a native app-install ad binder interface registered under the descriptor given to
 * BinderStub. dispatchTransaction maps each transaction code to a getter or action on the
 * AppInstallAdDelegate this object is cast to, and writes the result to the reply. Every handled
 * code writes the no-exception header before any payload and returns true. Codes that take input
 * (14, 15, 16) first read one Bundle from data.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class NativeAppInstallAdStub extends BinderStub implements AppInstallAdApi {
  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    IInterface result;
    String text;
    Bundle bundle;
    double rating;
    List<?> list;
    // Codes outside 2 to 19, including 1, reach default and return false without writing to the
    // reply.
    switch (code) {
    default:
      return false;
    case 19:
      // The cast means every concrete subclass must be an AppInstallAdDelegate, or each handled
      // code throws ClassCastException.
      text = ((AppInstallAdDelegate)this).mediationAdapterClassName;
      reply.writeNoException();
      reply.writeString(text);
      return true;
    case 18:
      result = ((AppInstallAdDelegate)this).getAdapterWrapper();
      reply.writeNoException();
      ParcelCodec.writeInterface(reply, result);
      return true;
    case 17:
      result = ((AppInstallAdDelegate)this).getAdChoicesInfo();
      reply.writeNoException();
      ParcelCodec.writeInterface(reply, result);
      return true;
    case 16:
      bundle = ParcelCodec.readParcelable(data, Bundle.CREATOR);
      ((AppInstallAdDelegate)this).reportTouchEvent(bundle);
      reply.writeNoException();
      return true;
    case 15:
      bundle = ParcelCodec.readParcelable(data, Bundle.CREATOR);
      boolean recorded = ((AppInstallAdDelegate)this).recordImpression(bundle);
      reply.writeNoException();
      ParcelCodec.writeBoolean(reply, recorded);
      return true;
    case 14:
      bundle = ParcelCodec.readParcelable(data, Bundle.CREATOR);
      ((AppInstallAdDelegate)this).performClick(bundle);
      reply.writeNoException();
      return true;
    case 13:
      result = ((AppInstallAdDelegate)this).getVideoController();
      reply.writeNoException();
      ParcelCodec.writeInterface(reply, result);
      return true;
    // Code 12 destroys through the delegate's mapper and replies with only the no-exception
    // header.
    case 12:
      ((AppInstallAdDelegate)this).mapper.destroy();
      reply.writeNoException();
      return true;
    case 11:
      bundle = ((AppInstallAdDelegate)this).getExtras();
      reply.writeNoException();
      ParcelCodec.writeParcelable(reply, bundle);
      return true;
    case 10:
      text = ((AppInstallAdDelegate)this).getPrice();
      reply.writeNoException();
      reply.writeString(text);
      return true;
    case 9:
      text = ((AppInstallAdDelegate)this).getStore();
      reply.writeNoException();
      reply.writeString(text);
      return true;
    case 8:
      rating = ((AppInstallAdDelegate)this).getStarRating();
      reply.writeNoException();
      reply.writeDouble(rating);
      return true;
    case 7:
      text = ((AppInstallAdDelegate)this).getCallToAction();
      reply.writeNoException();
      reply.writeString(text);
      return true;
    case 6:
      result = ((AppInstallAdDelegate)this).getIcon();
      reply.writeNoException();
      ParcelCodec.writeInterface(reply, result);
      return true;
    case 5:
      text = ((AppInstallAdDelegate)this).getBody();
      reply.writeNoException();
      reply.writeString(text);
      return true;
    case 4:
      list = ((AppInstallAdDelegate)this).getImages();
      reply.writeNoException();
      reply.writeList(list);
      return true;
    case 3:
      text = ((AppInstallAdDelegate)this).getHeadline();
      reply.writeNoException();
      reply.writeString(text);
      return true;
    // Code 2 breaks out of the switch and is handled after it, returning the ad wrapper interface.
    case 2:
      break;
    } 
    result = ((AppInstallAdDelegate)this).getAdWrapper();
    reply.writeNoException();
    ParcelCodec.writeInterface(reply, result);
    return true;
  }
  
  public NativeAppInstallAdStub() {
    super("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
  }
}
