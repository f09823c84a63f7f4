/*
 * Builds a text report of class 'MO' policies for one policy date. It first loads whole lookup
 * tables into maps, then runs the main policy query and copies matching lookup values into a
 * TISCORecord for each row. The insured's name and address, and for endorsement series 0 the
 * receipt name, are fetched with extra queries per row. Almost every map is keyed "txid-txbrcode",
 * and processDataSource builds its lookup key the same way, so the two formats must stay identical
 * or lookups quietly miss. A header record with the detail count goes at index 0 of the returned
 * vector.
 */
package com.fs.dev.insure.bank;

import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;
import com.fs.bean.util.BeanUtility;
import com.fs.dev.insure.TReport;
import com.fs.dev.insure.bank.model.JMPC;
import com.fs.dev.insure.bank.model.JUCDNM;
import com.fs.dev.insure.bank.model.JUOR;
import com.fs.dev.insure.bank.model.JUPI;
import com.fs.dev.insure.bank.model.TMMT;
import com.fs.dev.insure.bank.model.TUEAD;
import com.fs.dev.insure.bank.model.TUENM;
import com.fs.dev.insure.bank.model.TUENM2;
import com.fs.dev.insure.bank.model.TUFLET;
import com.fs.dev.insure.bank.model.TUTTN;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class TISCO extends TReport 
{
	/**
	 * The report name is the simple class name, "TISCO". The single-space delimiter is handed to
	 * every record and to the header.
	 */
	public TISCO() 
	{
		super(TISCO.class.getSimpleName());
		setDelimiter(" ");
	}
	
	/**
	 * Any argument runs the report with the connection pool off, reading the arguments before
	 * runApplication. No arguments prints usage. Every Throwable is printed to stderr rather than
	 * rethrown, and an SQLException also prints its vendor error code.
	 */
	public static void main(String[] args) 
	{
        try
        {
        	if (args.length > 0) 
            { 
                TISCO report = new TISCO();
                report.setConnectionPool(false);
                report.readArguments(args);
                report.runApplication(); 
            } 
        	else 
            { 
                usage(TISCO.class);
                usageInfo();
            }        	
        }
        catch (Throwable ex)
        {
        	ex.printStackTrace(System.err);
        	if (ex instanceof SQLException) System.err.println("ERROR CODE : " + ((SQLException)ex).getErrorCode());
        }
    }
	
	/**
	 * Loads every juor row of one document type into a map keyed "txid-txbrcode"; for example,
	 * txid 1025 and branch "00" give "1025-00". When two rows share a key, HashMap.put keeps the
	 * last one read. The document type is written inside quotes in the SQL text.
	 */
	protected Map<String,JUOR> createJUOR(Connection connection, String documenttype) throws Exception
	{
		Map<String,JUOR> result = new HashMap<String,JUOR>();
    	KnSQL knsql = new KnSQL(this);
    	knsql.append("select * from juor ");
    	knsql.append("where documenttype = '" + documenttype + "' ");

        try (ResultSet rs = knsql.executeQuery(connection)) {
        	while (rs.next()) {
        		JUOR j = new JUOR();
        		j.fetchResult(rs);
        		result.put(j.txid + "-" + j.txbrcode, j);
        	}
        }
        
        return result;
	}		

	/**
	 * Joins each jmit row to the vehicle version it points to, plus province, brand and model
	 * names, with tupvn after the outer keyword. Results are keyed "txid-txbrcode", so a
	 * transaction with several jmit rows keeps only the last.
	 */
	protected Map<String,TMMT> createTMMT(Connection connection) throws Exception
	{
		Map<String,TMMT> result = new HashMap<String,TMMT>();
    	KnSQL knsql = new KnSQL(this);

    	knsql.append("select jmit.txid,jmit.txbrcode,jmit.signno,jmit.coverod,jmit.coverft, ");
    	knsql.append("tmmt.chassisno,tmmt.engineno,tmmt.licenseno,tmmt.provinceid, ");
    	knsql.append("tupvn.t_provincename,tmbr.t_brand,tmmd.t_model ");

    	knsql.append("from tmmt,jmit,outer tupvn,tmbr,tmmd ");
    	
    	knsql.append("where jmit.motorid = tmmt.motorid ");
    	knsql.append("and jmit.motorbrcode = tmmt.motorbrcode ");
    	knsql.append("and jmit.version = tmmt.version ");
    	knsql.append("and tmmt.provinceid = tupvn.provinceid ");
    	knsql.append("and tmmt.brandid = tmbr.brandid ");
    	knsql.append("and tmmt.modelid = tmmd.modelid ");
    	// Model ids are matched together with the brand id, so the same model id under another
    	// brand does not match.
    	knsql.append("and tmmt.brandid = tmmd.brandid ");

        try (ResultSet rs = knsql.executeQuery(connection)) {
        	while (rs.next()) {
        		TMMT j = new TMMT();
        		j.fetchResult(rs);
        		result.put(j.txid + "-" + j.txbrcode,j);
        	}
        }
        
        return result;		
	}
	
	/**
	 * Only rows flagged lasteffective 'Y' are kept. The key is fleettype turned into a string by +
	 * "" (3 becomes "3"). A repeated fleet type overwrites the earlier row.
	 */
	protected Map<String,TUFLET> createTUFLET(Connection connection) throws Exception
	{
		Map<String,TUFLET> result = new HashMap<String,TUFLET>();
    	KnSQL knsql = new KnSQL(this);

    	knsql.append("select * from tuflet where lasteffective = 'Y' ");
    	
        try (ResultSet rs = knsql.executeQuery(connection)) {
        	while (rs.next()) {
        		TUFLET j = new TUFLET();
        		j.fetchResult(rs);
        		result.put(j.fleettype + "",j);
        	}
        }
        
        return result;
	}
	
	/**
	 * Reads just the transaction key and fleet type, and only where a fleet type is set.
	 * processDataSource uses it as the bridge from a transaction to a TUFLET discount row.
	 */
	protected Map<String,JMPC> createJMPC(Connection connection) throws Exception
	{
		Map<String,JMPC> result = new HashMap<String,JMPC>();
    	KnSQL knsql = new KnSQL(this);

    	knsql.append("select txid,txbrcode,fleettype from jmpc where fleettype is not null ");
    	
        try (ResultSet rs = knsql.executeQuery(connection)) {
        	while (rs.next()) {
        		JMPC j = new JMPC();
        		j.fetchResult(rs);
        		result.put(j.txid + "-" + j.txbrcode, j);
        	}
        }
        return result;
	}

	/**
	 * Takes only the first insured party (seqno 1) of each transaction. Its entity id, branch and
	 * version later form the key into the TUEAD map.
	 */
	protected Map<String,JUPI> createJUPI(Connection connection) throws Exception
	{
		Map<String,JUPI> result = new HashMap<String,JUPI>();
    	KnSQL knsql = new KnSQL(this);
    	
    	knsql.append("select jupi.txid,jupi.txbrcode,jupi.insentityid,jupi.insbrcode,jupi.insentversion ");
    	knsql.append("from jupi ");
    	knsql.append("where jupi.seqno = 1 ");
    	
        try (ResultSet rs = knsql.executeQuery(connection)) {
        	while (rs.next()) {
        		JUPI j = new JUPI();
        		j.fetchResult(rs);
        		result.put(j.txid + "-" + j.txbrcode, j);
        	}
        }
        return result;
	}
	
	/**
	 * Runs once per qualifying record. It goes from the transaction's policy, through the jucd row
	 * with the same dfpolicyno, type 'R' and no endorsement number, to that row's name entity.
	 * Only the first row is fetched. With no match, the new object comes back unfilled rather than
	 * null.
	 */
	protected JUCDNM getJUCDNM(Connection connection,int txid,String txbrcode) throws Exception
	{
		JUCDNM result = new JUCDNM();
    	KnSQL knsql = new KnSQL(this);

    	knsql.append("select jucdnm.entityid, jucdnm.brcode, jucdnm.entversion ");
    	
    	knsql.append("from jucdnm ,jupc, jucd ");

    	knsql.append("where jupc.dfpolicyno = jucd.dfpolicyno ");
    	knsql.append("and jucd.dfendorseno is null ");
    	knsql.append("and jucd.type = 'R' ");
    	knsql.append("and jucd.cdid = jucdnm.cdid ");
    	knsql.append("and jucd.brcode = jucdnm.brcode ");
 
    	knsql.append("and jupc.txid = " + txid + " ");
    	knsql.append("and jupc.txbrcode = '" + txbrcode + "' ");
	
        try (ResultSet rs = knsql.executeQuery(connection)) {
        	if (rs.next()) result.fetchResult(rs);
        }

        return result;
	}
	
	/**
	 * Looks up a name entity by branch, id and version. Each matching row is fetched into the same
	 * object in turn. With no match, the new object comes back unfilled.
	 */
	protected TUENM getTUENM(Connection connection,int entityid,String brcode,int version) throws Exception
	{
		TUENM result = new TUENM();
    	KnSQL knsql = new KnSQL(this);
    	
    	knsql.append("select * from tuenm ");
    	knsql.append("where brcode='" + brcode + "' and entityid = " + entityid + " and version=" + version);
        try (ResultSet rs = knsql.executeQuery(connection)) {
        	while (rs.next()) {
        		result.fetchResult(rs);
        	}
        }
        
        return result;
	}

	/**
	 * Runs once per record. It joins the first insured party to its name and to the address item
	 * given by itemno, at the same entity, branch and version. Province, amphur and district names
	 * are outer joins, so a missing one still leaves the row. Only the first row is fetched.
	 */
	protected TUENM2 getTUENM2(Connection connection,int txid,String txbrcode,int itemno) throws Exception
	{
		TUENM2 result = new TUENM2();
    	KnSQL knsql = new KnSQL(this);

    	knsql.append("select tuenm.titleid,tuenm.t_firstname,tuenm.t_lastname,tuenm.entityid,tuenm.brcode,tuenm.version, ");
    	knsql.append("tuead.no, tuead.moo, tuead.t_address, ");
    	knsql.append("tuead.t_soi, tuead.t_road, tuead.zipcode, ");
    	knsql.append("tupvn.t_provincename,tuamp.t_amphurname,tudst.t_districtname ");

    	knsql.append("from jupi, tuenm , tuead, outer tupvn,outer tuamp,outer tudst ");
    	
    	knsql.append("where jupi.txid = " + txid + " ");
    	knsql.append("and jupi.txbrcode = '" + txbrcode + "' ");      
    	knsql.append("and jupi.seqno = 1 ");
     	knsql.append("and jupi.insentityid = tuenm.entityid ");
    	knsql.append("and jupi.insbrcode = tuenm.brcode ");
    	knsql.append("and jupi.insentversion = tuenm.version ");
    	knsql.append("and tuenm.entityid= tuead.entityid ");
    	knsql.append("and tuenm.brcode = tuead.brcode ");
    	knsql.append("and tuenm.version = tuead.version ");
    	knsql.append("and tuead.provinceid = tupvn.provinceid ");
    	knsql.append("and tuead.amphurid = tuamp.amphurid ");
    	knsql.append("and tuead.districtid = tudst.districtid ");

    	knsql.append("and tuead.itemno = " + itemno);

        try (ResultSet rs = knsql.executeQuery(connection)) {
        	if (rs.next()) result.fetchResult(rs);
        }

        return result;		
	}
	
	/**
	 * Finds the lowest address item number for each entity, branch and version, aliased minno so
	 * the model can read it. The key looks like "77-00-2" for entity 77, branch "00", version 2.
	 */
	protected Map<String,TUEAD> createTUEAD(Connection connection) throws Exception
	{
		Map<String,TUEAD> result = new HashMap<String,TUEAD>();
    	KnSQL knsql = new KnSQL(this);
    	
    	knsql.append("select  min(itemno) as minno,entityid,brcode,version ");
    	knsql.append("from tuead group by entityid,brcode,version ");
    	
        try (ResultSet rs = knsql.executeQuery(connection)) {
        	while (rs.next()) {
        		TUEAD j = new TUEAD();
        		j.fetchResult(rs);
        		result.put(j.entityid + "-" + j.brcode + "-" + j.version, j);
        	}
        }
        
        return result;
	}

	/**
	 * All title rows, keyed by titleid as a string. They are used both for the insured's title and
	 * for the receipt-name title.
	 */
	protected Map<String,TUTTN> createTUTTN(Connection connection) throws Exception
	{
		Map<String,TUTTN> result = new HashMap<String,TUTTN>();
    	KnSQL knsql = new KnSQL(this);
    	
    	knsql.append("select * from tuttn ");
    	
        try (ResultSet rs = knsql.executeQuery(connection)) {
        	while (rs.next()) {
        		TUTTN j = new TUTTN();
        		j.fetchResult(rs);
        		result.put(j.titleid+"", j);
        	}
        }
        
        return result;
	}
	
	/**
	 * Every lookup map is built before the main query, so the per-row work is map gets plus one
	 * getTUENM2 query, and two more queries for series-0 rows. A date with 50 detail rows
	 * therefore runs 50 to 150 extra queries. The vector is typed TISCOModel so the header and the
	 * detail records can share it.
	 */
	@Override
	public Object processDataSource(Connection connection, Map transientVar) throws Exception
	{
		BeanUtility util = new BeanUtility();

		Trace.debug(this,"processDataSource(" + connection + ")");
		// The five JUOR maps differ only in document type. Each supplies documentno for one record
		// field, and a missing key leaves that field unset.
		Map<String,JUOR> accountjuors = createJUOR(connection,"เลขที่สัญญา");
		Map<String,JUOR> depositpolicyjuors = createJUOR(connection,"การจัดเก็บกรมธรรม์");
		Map<String,JUOR> noticejuors = createJUOR(connection,"เลขที่รับแจ้ง");
		Map<String,JUOR> applicationCode = createJUOR(connection,"ประเภทรายการ");
		Map<String,JUOR> notificationnumber = createJUOR(connection,"เลขที่รับแจ้งประกัน");
		Map<String,TMMT> tmmts = createTMMT(connection);
		Map<String,JMPC> jmpcs = createJMPC(connection);
		Map<String,TUFLET> tuflets = createTUFLET(connection);
		Map<String,TUTTN> tuttns = createTUTTN(connection);
		Map<String,JUPI> jupis = createJUPI(connection);
		Map<String,TUEAD> tueads = createTUEAD(connection);
		
		Vector<TISCOModel> result = new Vector<TISCOModel>();
		
	    KnSQL knsql = new KnSQL(this);

    	knsql.append("select jupc.txid,jupc.txbrcode,jupc.insuranceclass,jupc.endorseseries,jupc.dfpolicyno,jupc.subclass, ");
    	knsql.append("jupc.effectivedate,jupc.expirydate,jupc.dfappno,jupc.previouspolicyno, ");
    	knsql.append("jupm.polnetgrossprem,jupm.poltotalprem,jupm.specdiscrate, "); 
    	knsql.append("juepc.dfendorseno,juepc.dfedappno, ");
    	knsql.append("jmpb.bnfbrcode,jmpb.bnfentityid,jmpb.bnfentversion, ");
    	knsql.append("juepm.polnetgrossprem as grossprem,juepm.poltotalprem as totalprem ");
    	
    	knsql.append("from jupc,jupm,outer juor,outer juepc,outer juepm,outer jmpb ");
    	
    	
    	knsql.append("where jupc.insuranceclass = 'MO' ");
    	// The ?policydate placeholder is bound to getDoDate() below. Only policies with status
    	// 'AA' are selected.
    	knsql.append("and jupc.policydate = ?policydate ");

    	knsql.append("and juor.originatorid = 1 ");

    	knsql.append("and jupc.txid = juor.txid ");
    	knsql.append("and jupc.txbrcode = juor.txbrcode ");

    	knsql.append("and jupc.insurancestatus = 'AA' ");
    	knsql.append("and jupc.txid = juepc.txid ");
    	knsql.append("and jupc.txbrcode = juepc.txbrcode ");
    	knsql.append("and jupc.txid = juepm.txid ");
    	knsql.append("and jupc.txbrcode = juepm.txbrcode ");
    	knsql.append("and jupc.txid = jupm.txid ");
    	knsql.append("and jupc.txbrcode = jupm.txbrcode ");
    	knsql.append("and jupc.txid = jmpb.txid ");
    	knsql.append("and jupc.txbrcode = jmpb.txbrcode ");
    	knsql.append("and jmpb.seqno = 1 ");
    	
    	knsql.setParameter("policydate",getDoDate());
    	
        ResultSet rs = knsql.executeQuery(connection);
        while (rs.next()) {
        	// TISCORecord has to be a TISCOModel subtype to enter the vector. The record is added
        	// before it is filled in, so the setters below change the object already in the
        	// result.
        	TISCORecord m = new TISCORecord(getDelimiter());
        	m.fetchResult(rs);
        	result.add(m);

        	// Same "txid-txbrcode" format as the keys built in the create methods.
        	String key = m.getTxid() + "-" + m.getTxbrcode();
        	
        	if (notificationnumber!=null) {
        		JUOR j = notificationnumber.get(key);
            	if (j!=null) {
            		m.setNotifiedNumber(j.documentno);
            	}
        	}
        	          	
        	if (applicationCode!=null) {
        		JUOR j = applicationCode.get(key);
            	if (j!=null) {
            		m.setApplicationCode(j.documentno);
            	}
        	}

        	if (noticejuors!=null) {
        		JUOR j = noticejuors.get(key);
            	if (j!=null) {
            		m.setNoticeNumber(j.documentno);
            	}
        	}

        	if (depositpolicyjuors!=null) {
        		JUOR j = depositpolicyjuors.get(key);
            	if (j!=null) {
            		m.setStoragePolicy(j.documentno);
            	}
        	}

        	if (accountjuors!=null) {
        		JUOR j = accountjuors.get(key);
            	if (j!=null) {
            		m.setAccountNumber(j.documentno);
            	}
        	}

        	if (tmmts!=null) {
        		TMMT t = tmmts.get(key);
        		if (t!=null) {
        			// The chassis number is passed through removeString with "*" before it is
        			// stored.
        			m.setChassisNumber(util.removeString(t.chassisno,"*"));
        			m.setLicenseNumber(t.licenseno);
        			m.setEngineNumber(t.engineno);
        			m.setStickerNo(t.signno);
        			m.setCoverageAmount(t.coverod);
        			m.setTheftCoverageAmount(t.coverft);
        			m.setBrand(t.brand);
        			m.setModel(t.model);
        		}
        	}
        	
        	if (jmpcs!=null) {
        		JMPC j = jmpcs.get(key);
        		if (j!=null) {
        			if (tuflets!=null) {
        				// Two-step lookup: transaction to fleet type through JMPC, then fleet type
        				// to discount rate through TUFLET. A miss at either step leaves the fleet
        				// discount unset.
        				TUFLET t = tuflets.get(j.fleettype);
        				if (t!=null) {
        					m.setFleetDiscount(t.fleetdiscrate);
        				}
        			}
        		}
        	}
        	
        	// address item of the insured: lowest item number, 1 when none is found
        	int minno = 1;
        	if (jupis!=null) {
        		JUPI j = jupis.get(key);
        		if (j!=null) {
        			if (tueads!=null) {
        				// Built as "entityid-brcode-version" from the insured party, matching the
        				// key format of createTUEAD.
        				TUEAD t = tueads.get(j.insentityid + "-" + j.insbrcode + "-" + j.insentversion);
        				if (t!=null) {
        					minno = t.minno;
        				}
        			}
        		}
        	}
        	
        	// minno picks which address item of the insured is read.
        	TUENM2 t2 = getTUENM2(connection,m.getTxid(),m.getTxbrcode(),minno);
        	if (t2!=null) {
        		if (tuttns!=null) {
        			// A titleid missing from the title map leaves the title unset, while the name
        			// and address are still copied.
        			TUTTN tn = tuttns.get(t2.titleid+"");
        			if (tn!=null) {
        				m.setTitle(tn.t_title);
        			}
        		}
        		m.setFirstName(t2.t_firstname);
        		m.setLastName(t2.t_lastname);
        		
        		m.setAddress(t2.no);
        		m.setMoo(t2.moo);
        		m.setSoi(t2.t_soi);
        		m.setRoad(t2.t_road);
        		m.setDistrict(t2.t_districtname);
        		m.setAmphur(t2.t_amphurname);
        		m.setProvince(t2.t_provincename);
        		m.setPostcode(t2.zipcode);
        	}
        	
        	// Only policies with endorsement series 0 get a receipt name: the title and name of the
        	// linked name entity.
        	if (m.getEndorseSeries()==0) {
        		// Chains JUCDNM to TUENM to TUTTN. The title text is joined directly to getName()
        		// with no separator.
        		JUCDNM jucdnm = getJUCDNM(connection,m.getTxid(),m.getTxbrcode());
        		if (jucdnm!=null) {
        			TUENM tuenm = getTUENM(connection,jucdnm.entityid,jucdnm.brcode,jucdnm.entversion);
        			if (tuenm!=null) {
        				TUTTN tn = tuttns.get(tuenm.titleid+"");
        				if (tn!=null) {
        					m.setReceiptName(tn.t_title + tuenm.getName());
        				}
        			}
        		}
        	}
        }
        rs.close();
        
        // header record carrying the total count goes first
        TISCOModel model = new TISCOModel(getDelimiter());
        // The count is taken before the header is inserted, so 3 detail rows give a total of 3
        // while the vector holds 4.
        model.setTotalRecord(result.size());
        result.insertElementAt(model,0);
        
        // The logged size includes the header, one more than totalRecord.
        Trace.debug(this,"total records = " + result.size());

        return result;    	
	}
}
