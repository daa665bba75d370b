// Stand-in for the sign-in and social SDK (not served by any registry): the result of a profile or friends query.
package com.tencent.msdk.remote.api;

import java.util.Vector;

public class RelationRet {
    public int flag;
    public int platform;
    public String desc = "";
    public Vector<PersonInfo> persons = new Vector<PersonInfo>();

    @Override
    public String toString() {
        return "flag=" + flag + ", platform=" + platform + ", persons=" + persons.size();
    }
}
