/*
 * Holds the reply's MembershipType list in a field named after its key; the getter returns that
 * same list.
 */
package com.ralrilor.isavesmart.Models.MemberShipTypeMaster;

import java.util.List;

/**
 * Reply of WS_GetMemberShipTypeMasterByCountry(ForRenew): {"Result","MembershipType":[...]}.
 */
public class GetMemberShipTypeMasterByCountry {
    private List<MemberShipTypeByMaster> MembershipType;

    public List<MemberShipTypeByMaster> getMembershipType() {
        return MembershipType;
    }
}
