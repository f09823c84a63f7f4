-- Tables that the reports read, with the columns their queries name (H2 stand-in for Informix).

-- MyReport
create table tuins (seqno int, account varchar(20), amount decimal(16,4), effdate date);
