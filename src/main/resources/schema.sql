-- Tables that the reports read, with the columns their queries name (H2 stand-in for Informix).

-- MyReport
create table tuins (seqno int, account varchar(20), amount decimal(16,4), effdate date);

-- bank.TISCO: policies, premiums, endorsements, beneficiaries, document numbers
create table jupc (txid int, txbrcode varchar(10), insuranceclass varchar(5), endorseseries int,
  dfpolicyno varchar(30), subclass varchar(10), effectivedate date, expirydate date, dfappno varchar(30),
  previouspolicyno varchar(30), policydate date, insurancestatus varchar(5));
create table jupm (txid int, txbrcode varchar(10), polnetgrossprem decimal(16,2), poltotalprem decimal(16,2),
  specdiscrate decimal(7,4));
create table juepc (txid int, txbrcode varchar(10), dfendorseno varchar(30), dfedappno varchar(30));
create table juepm (txid int, txbrcode varchar(10), polnetgrossprem decimal(16,2), poltotalprem decimal(16,2));
create table jmpb (txid int, txbrcode varchar(10), seqno int, bnfbrcode varchar(10), bnfentityid int,
  bnfentversion int);
create table juor (txid int, txbrcode varchar(10), originatorid int, documenttype varchar(60),
  documentno varchar(60));

-- vehicles and fleets
create table jmit (txid int, txbrcode varchar(10), motorid int, motorbrcode varchar(10), version int,
  signno varchar(30), coverod decimal(16,2), coverft decimal(16,2));
create table tmmt (motorid int, motorbrcode varchar(10), version int, chassisno varchar(40),
  engineno varchar(40), licenseno varchar(20), provinceid varchar(10), brandid varchar(10), modelid varchar(10));
create table tupvn (provinceid varchar(10), t_provincename varchar(60));
create table tmbr (brandid varchar(10), t_brand varchar(60));
create table tmmd (brandid varchar(10), modelid varchar(10), t_model varchar(60));
create table tuflet (fleettype varchar(10), fleettypename varchar(60), fleetdiscrate decimal(7,4),
  lasteffective char(1));
create table jmpc (txid int, txbrcode varchar(10), fleettype varchar(10));

-- insured persons, names, titles and addresses
create table jupi (txid int, txbrcode varchar(10), seqno int, insentityid int, insbrcode varchar(10),
  insentversion int);
create table tuenm (entityid int, brcode varchar(10), version int, titleid int, t_firstname varchar(60),
  t_lastname varchar(60));
create table tuttn (titleid int, t_title varchar(30), e_title varchar(30));
create table tuead (entityid int, brcode varchar(10), version int, itemno int, no varchar(20), moo varchar(10),
  t_address varchar(100), t_soi varchar(60), t_road varchar(60), zipcode varchar(10), provinceid varchar(10),
  amphurid varchar(10), districtid varchar(10));
create table tuamp (amphurid varchar(10), t_amphurname varchar(60));
create table tudst (districtid varchar(10), t_districtname varchar(60));

-- receipt name: the policy's type 'R' record and its name entity
create table jucd (cdid int, brcode varchar(10), dfpolicyno varchar(30), dfendorseno varchar(30), type char(1));
create table jucdnm (cdid int, brcode varchar(10), entityid int, entversion int);
