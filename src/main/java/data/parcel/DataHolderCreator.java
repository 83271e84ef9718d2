/*
 * Rebuilds a DataHolder from a parcel in the safe-parcel layout. The header gives the end
 * position, and the loop reads tagged fields until that position, assigning each recognized field
 * id to a local variable. The holder is then built from those values. Two derived tables are
 * filled in afterwards: the i bundle maps each entry of h to its position, and m holds a running
 * row offset for each CursorWindow in j.
 */
package data.parcel;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;

import safeparcel.ParcelUtil;

public final class DataHolderCreator implements android.os.Parcelable.Creator
{

    public DataHolderCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int i = ParcelUtil.readHeader(parcel);
        // Fields absent from the parcel keep these defaults: null arrays and bundle, and zero for
        // both ints.
        String as[] = null;
        CursorWindow acursorwindow[] = null;
        Bundle bundle = null;
        int j = 0;
        int k = 0;
        while(parcel.dataPosition() < i) 
        {
            int l = parcel.readInt();
            // Casting the tag to char keeps only its low 16 bits, which is the field id switched
            // on. Each reader still receives the full tag.
            switch((char)l)
            {
            case 1:
                as = ParcelUtil.readStringArray(parcel, l);
                break;

            case 2:
                acursorwindow = ParcelUtil.readTypedArray(parcel, l, CursorWindow.CREATOR);
                break;

            case 3:
                k = ParcelUtil.readIntField(parcel, l);
                break;

            case 4:
                bundle = ParcelUtil.readBundle(parcel, l);
                break;

            case 1000: 
                j = ParcelUtil.readIntField(parcel, l);
                break;

            // Unrecognized field ids are skipped instead of failing, so extra fields do not stop
            // the parse.
            default:
                ParcelUtil.skipUnknown(parcel, l);
                break;
            }
        }
        ParcelUtil.checkEnd(parcel, i);
        DataHolder dataholder = new DataHolder(j, as, acursorwindow, k, bundle);
        // Map each column name to its index
        dataholder.i = new Bundle();
        for(int i1 = 0; i1 < dataholder.h.length; i1++)
            dataholder.i.putInt(dataholder.h[i1], i1);

        // Row offset of each cursor window
        dataholder.m = new int[dataholder.j.length];
        int j1 = 0;
        for(int k1 = 0; k1 < dataholder.j.length; k1++)
        {
            dataholder.m[k1] = j1;
            // Each step adds the window's row count minus the rows it overlaps with what came
            // before. For example, window 0 starts at 0 with 10 rows, so m[0]=0 and j1 becomes 10.
            // Window 1 starts at 8 with 5 rows, so m[1]=10 and j1 becomes 10+5-(10-8)=13.
            j1 += dataholder.j[k1].getNumRows() - (j1 - dataholder.j[k1].getStartPosition());
        }

        return dataholder;
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Returns an array of the requested length whose elements are all null.
        return new DataHolder[i];
    }
}
